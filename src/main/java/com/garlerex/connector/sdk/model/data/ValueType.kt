package com.garlerex.connector.sdk.model.data

/**
 * Kinds of value. Callers compare ordinals (DOUBLE 1, LONG 2, BOOLEAN 3, STRING 5), so the order
 * is kept.
 */
enum class ValueType { AGGREGATED, DOUBLE, LONG, BOOLEAN, DATE, STRING }
