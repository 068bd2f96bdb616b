// Stands in for the Samsung Health SDK's HealthDataStore (the connection to the Samsung Health app,
// a host service that can't be had here). The Samsung Health data lives in memory in this stand-in:
// a test gives it rows per data type (give), grants read permissions (grant) and says whether the
// app is there at all (installed). connectService answers the listener at once.
package com.samsung.android.sdk.healthdata

import android.content.Context

class HealthDataStore(context: Context, private val listener: ConnectionListener) {
    /** True between onConnected and a disconnect. */
    var connected = false
        private set

    fun connectService() = connectService(0)

    fun connectService(timeout: Long) {
        if (installed) {
            connected = true
            listener.onConnected()
        } else {
            connected = false
            listener.onConnectionFailed(HealthConnectionErrorResult(HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED))
        }
    }

    fun disconnectService() {
        connected = false
        listener.onDisconnected()
    }

    interface ConnectionListener {
        fun onConnected()
        fun onConnectionFailed(error: HealthConnectionErrorResult?)
        fun onDisconnected()
    }

    companion object {
        /** Whether the Samsung Health app is on the device. */
        @JvmStatic
        var installed = true

        internal val rows = mutableMapOf<String, MutableList<Map<String, Any?>>>()
        internal val granted = mutableSetOf<String>()

        /** Adds rows (property name to value) of one data type, e.g. "com.samsung.health.step_count". */
        @JvmStatic
        fun give(dataType: String, vararg values: Map<String, Any?>) {
            synchronized(rows) { rows.getOrPut(dataType) { mutableListOf() } += values }
        }

        /** Grants READ on these data types. */
        @JvmStatic
        fun grant(vararg dataTypes: String) {
            synchronized(granted) { granted += dataTypes }
        }

        /** Empties the store and the permissions; the app is installed again. */
        @JvmStatic
        fun clear() {
            synchronized(rows) { rows.clear() }
            synchronized(granted) { granted.clear() }
            installed = true
        }
    }
}
