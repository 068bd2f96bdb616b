// Stands in for the Samsung Health SDK's RemoteConnectionException (the Samsung Health app, a host
// service that can't be had here, could not be reached).
package com.samsung.android.sdk.internal.healthdata

class RemoteConnectionException(message: String?) : RuntimeException(message)
