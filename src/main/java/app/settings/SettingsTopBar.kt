package app.settings

import android.app.Activity
import android.content.Context
import ae.y_2
import androidx.compose.material.t_2
import app.player.PlayerController
import app.storage.AppPreferences
import i0.g_2
import i0.u0_2
import kotlin.jvm.internal.Lambda
import w.t0_2

/**
 * Save action persists speed, mirror and record settings, then goes back, so the context must be
 * an Activity.
 */
class SettingsTopBar(
    private val speedChanged: Boolean,
    private val preferences: AppPreferences,
    private val speedIndex: u0_2<Int>,
    private val settingsState: PlayerController,
    private val context: Context
) : Lambda<Unit>(3), Function3<t0_2, g_2?, Int, Unit> {
    override fun invoke(scope: t0_2, composer: g_2?, changed: Int) {
        // Nothing changed since the last composition: skip this group
        if ((changed and 0x51) == 16 && composer!!.r()) {
            composer.z()
            return
        }

        t_2.c(
            {
                // Speed is stored by option name, and only when it changed; speedIndex must be a
                // valid index into speedOptions.
                if (speedChanged) {
                    val speedOption = speedOptions[speedIndex.value]
                    preferences.prefs.edit()
                        .putString("EXERCISE_SPEED", speedOption.name)
                        .apply()
                }
                // Mirror and record flags are written on every press, each through its own
                // asynchronous apply().
                val currentMirrorValue = settingsState.mirrorEnabled.value
                preferences.prefs.edit().putBoolean("MIRROR_ENABLED", currentMirrorValue).apply()
                val currentRecordValue = settingsState.recordEnabled.value
                preferences.prefs.edit().putBoolean("RECORD_ENABLED", currentRecordValue).apply()

                (context as Activity).onBackPressed()
            },
            y_2.K(u0.j_2.a_2.a, 16f, 0f, 2),
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            save_button,
            composer,
            805306416,
            508
        )
    }
}
