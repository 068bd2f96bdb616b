package com.garlerex.connector.sdk.model

import com.garlerex.connector.sdk.model.data.Generation
import com.garlerex.connector.sdk.model.data.Trustworthiness

/**
 * What a value comes with: how it was produced and how far it can be trusted. Java callers pass
 * the default-argument mask.
 */
class Details(val generation: Generation? = null, val trustworthiness: Trustworthiness? = null) {
    constructor(generation: Generation?, trustworthiness: Trustworthiness?, unused: Any?, mask: Int) : this(generation, trustworthiness)
}
