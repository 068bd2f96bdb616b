/*
 * Pairs each query kind with its lowercase string form.
 */
package com.garlerex.connector.shealth.model

enum class SHealthQueryType(val stringValue: String) {
    DISCRETE("discrete"),
    SESSION("session")
}
