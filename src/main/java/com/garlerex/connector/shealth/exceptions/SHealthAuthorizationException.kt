/*
 * A message-less IOException subtype that callers can tell apart only by its type.
 */
package com.garlerex.connector.shealth.exceptions

import java.io.IOException

class SHealthAuthorizationException : IOException()
