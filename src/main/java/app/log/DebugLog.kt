package app.log

import android.util.Log

/**
 * Debug log of the data layer (logcat, tag "DebugLog"); error takes a format and its arguments.
 */
object DebugLog {
    private const val TAG = "DebugLog"

    fun error(message: String, vararg args: Any?) {
        Log.e(TAG, if (args.isEmpty()) message else String.format(message, *args))
    }

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun warn(message: String) {
        Log.w(TAG, message)
    }
}
