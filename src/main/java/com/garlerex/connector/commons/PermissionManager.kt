/*
 * Checks and requests Android runtime permissions for an activity through the AndroidX compat
 * helpers, using one shared request code.
 */
package com.garlerex.connector.commons

import androidx.annotation.Keep
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity as e_2

@Keep
object PermissionManager {

    /**
     * Results of `request` come back to the activity's permission-result callback under this code.
     */
    const val PERMISSION_REQUEST_CODE = 100

    fun check(activity: e_2, permissions: Array<String>): Boolean {
        for(permission in permissions) {
            // A negative result means denied, since PERMISSION_DENIED is -1 and GRANTED is 0; the
            // first denied permission ends the scan, and an empty array returns true.
            if(ContextCompat.checkSelfPermission(activity.applicationContext, permission) < 0) {
                return false
            }
        }
        return true
    }

    fun request(activity: e_2, permissions: Array<String>) {
        for(permission in permissions) {
            val showPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
            // At the first permission that needs no rationale, the whole array is requested at
            // once; if every permission needs a rationale, nothing is requested.
            if(!showPermissionRationale) {
                ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE)
                break
            }
        }
    }
}
