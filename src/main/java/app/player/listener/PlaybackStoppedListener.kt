package app.player.listener

import com.google.android.exoplayer2.Player

/**
 * Runs callback each time the player reports isPlaying false. No previous value is kept, so
 * repeated false reports run it again.
 */
class PlaybackStoppedListener(
    val callback: () -> Unit
) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (!isPlaying) {
            callback()
        }
    }
}
