// Stands in for the Samsung Health SDK's HealthPermissionManager (the user's read/write grants in
// the Samsung Health app, a host service that can't be had here). Grants come from
// HealthDataStore.grant; only READ can be granted.
package com.samsung.android.sdk.healthdata

import com.samsung.android.sdk.internal.healthdata.RemoteConnectionException

class HealthPermissionManager(private val store: HealthDataStore) {

    fun isPermissionAcquired(keys: Set<PermissionKey>): Map<PermissionKey, Boolean> {
        if (!store.connected) throw RemoteConnectionException("Samsung Health is not connected")
        return keys.associateWith { key ->
            key.permissionType == PermissionType.READ && synchronized(HealthDataStore.granted) { key.dataType in HealthDataStore.granted }
        }
    }

    data class PermissionKey(val dataType: String, val permissionType: PermissionType)

    enum class PermissionType { READ, WRITE }
}
