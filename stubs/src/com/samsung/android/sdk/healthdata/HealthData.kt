// Stands in for the Samsung Health SDK's HealthData (one stored entry of the Samsung Health app, a
// host service that can't be had here): its properties by name. Absent numbers read as 0.
package com.samsung.android.sdk.healthdata

class HealthData(private val values: Map<String, Any?>) {
    fun get(key: String): Any? = values[key]
    fun getLong(key: String): Long = (values[key] as? Number)?.toLong() ?: 0L
    fun getInt(key: String): Int = (values[key] as? Number)?.toInt() ?: 0
    fun getFloat(key: String): Float = (values[key] as? Number)?.toFloat() ?: 0f
    fun getDouble(key: String): Double = (values[key] as? Number)?.toDouble() ?: 0.0
    fun getString(key: String): String? = values[key]?.toString()
    fun getBlob(key: String): ByteArray? = values[key] as? ByteArray
}
