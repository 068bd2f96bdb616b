package app.settings

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavDirections
import app.storage.CasparPrefs
import player.PlayerHelper

/**
 * The settings screen's state: the preview video, and the mirror and record switches as the
 * preferences hold them (they are written only on save). play() and stop() are the two switches:
 * mirror and record. Switching one on asks for the camera permissions (checkPermissions); without
 * mirror there is no recording.
 */
class PlayerController(
    val videoPlayer: PlayerHelper,
    prefs: CasparPrefs,
) : ViewModel() {
    val player: PlayerHelper
        get() = videoPlayer

    val mirrorEnabled = mutableStateOf(prefs.prefs.getBoolean("MIRROR_ENABLED", false))
    val recordEnabled = mutableStateOf(prefs.isRecordEnabled())

    /** A destination the screen should go to. */
    val navigation = MutableLiveData<NavDirections>()
    /** Whether the next pause of the flow comes from the permission request. */
    val cancelState = MutableLiveData<Boolean>()
    val permissionsEnabled = MutableLiveData<Boolean>()
    val checkPermissions = MutableLiveData<Boolean>()

    /** The mirror switch. */
    fun play() {
        mirrorEnabled.value = !mirrorEnabled.value
        if (mirrorEnabled.value) checkPermissions.value = true else recordEnabled.value = false
    }

    /** The record switch. */
    fun stop() {
        recordEnabled.value = !recordEnabled.value
        if (recordEnabled.value) checkPermissions.value = true
    }

    override fun onCleared() {
        videoPlayer.destroy()
    }
}
