package com.garlerex.connector.sdk.model

import com.garlerex.connector.sdk.model.data.Generation

/**
 * What a value comes with: how it was produced.
 */
class Details(val generation: Generation? = null)
