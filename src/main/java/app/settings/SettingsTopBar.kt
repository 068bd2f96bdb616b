package app.settings

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.storage.CasparPrefs

/**
 * The settings screen's top bar action: save persists speed, mirror and record settings, then goes
 * back, so the context must be an Activity.
 */
@Composable
fun RowScope.TopBarActions(
    speedChanged: Boolean,
    preferences: CasparPrefs,
    speedIndex: MutableState<Int>,
    settingsState: PlayerController,
    context: Context,
) {
    TextButton(
        onClick = {
            // Speed is stored by option name, and only when it could be changed; speedIndex must
            // be a valid index into speedOptions.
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
        modifier = Modifier.padding(end = 16.dp),
        content = SettingsComposables.saveButtonContent,
    )
}
