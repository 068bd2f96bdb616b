package com.garlerex.connector.sdk.model.data

/** How far a value can be trusted, from how it was produced. */
enum class Trustworthiness { plausible, unlikely }
