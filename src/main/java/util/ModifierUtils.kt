package util

import android.Manifest

/**
 * The permissions the camera mirror and recording need.
 */
object ModifierUtils {
    @JvmField
    val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    @JvmField
    val PERMISSIONS = REQUIRED_PERMISSIONS
}
