/*
 * A plain Exception subclass, not an IOException, with no message or cause.
 */
package com.garlerex.connector.sdk.exception

class NotAllowedException : Exception()
