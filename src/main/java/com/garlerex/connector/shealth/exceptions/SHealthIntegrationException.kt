/*
 * A message-less IOException subtype, told apart from its siblings only by type.
 */
package com.garlerex.connector.shealth.exceptions

import java.io.IOException

class SHealthIntegrationException : IOException()
