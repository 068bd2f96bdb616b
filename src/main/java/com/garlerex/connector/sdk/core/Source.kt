package com.garlerex.connector.sdk.core

/**
 * Where the connector's data comes from: its id at the connector server (rawValue; the sources
 * list shows Google Fit as 40) and the suffix of its preference keys.
 */
enum class Source(val rawValue: Int, val prefKey: String) {
    GFIT_NATIVE(40, "GFit"),
    SAMSUNG(41, "SHealth"),
}
