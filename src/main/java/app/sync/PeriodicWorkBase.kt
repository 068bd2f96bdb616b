package app.sync

import android.content.Context
import java.util.Date

/**
 * Base of a connector's periodic sync schedule: its context, preference key (also its work tag),
 * when it last ran, and how it stops.
 */
abstract class PeriodicWorkBase(val context: Context) {
    abstract val preferenceKey: String

    val tag: String get() = preferenceKey

    var lastRun: Date = Date(0L)

    abstract fun stopSync()

    fun stop() = stopSync()
}
