// Stands in for the Samsung Health SDK's HealthConnectionErrorResult (why the connection to the
// Samsung Health app failed; the app is a host service that can't be had here).
package com.samsung.android.sdk.healthdata

class HealthConnectionErrorResult(val errorCode: Int) {
    override fun toString() = "HealthConnectionErrorResult(errorCode=$errorCode)"

    companion object {
        const val PLATFORM_NOT_INSTALLED = 2
    }
}
