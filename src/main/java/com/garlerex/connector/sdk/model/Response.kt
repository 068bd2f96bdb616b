/*
 * A success flag with optional texts; code is only a constructor parameter, not a property.
 */
package com.garlerex.connector.sdk.model

class Response(@JvmField val success: Boolean, @JvmField val message: String? = null, @JvmField val details: String? = null, code: Int? = null)
