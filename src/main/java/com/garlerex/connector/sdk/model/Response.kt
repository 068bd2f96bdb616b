package com.garlerex.connector.sdk.model

class Response(val success: Boolean, val message: String? = null, val details: String? = null, code: Int? = null)
