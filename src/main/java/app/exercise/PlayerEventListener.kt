package app.exercise

import app.log.DebugLog
import app.settings.PlayerController
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

/**
 * The settings preview's player events: a video that can't be played is logged, the screen stays.
 */
class PlayerEventListener(private val playerController: PlayerController) : Player.Listener {
    override fun onPlayerError(error: ExoPlaybackException) {
        DebugLog.error("Exercise preview failed: " + error.message)
    }
}
