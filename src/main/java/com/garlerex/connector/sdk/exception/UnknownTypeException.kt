/*
 * An IOException subclass with no message, cause or added members.
 */
package com.garlerex.connector.sdk.exception

import java.io.IOException

class UnknownTypeException : IOException()
