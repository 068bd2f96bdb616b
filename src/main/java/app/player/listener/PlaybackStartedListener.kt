package app.player.listener

import com.google.android.exoplayer2.Player

/**
 * Runs callback each time the player reports isPlaying true. No previous value is kept, so
 * repeated true reports run it again.
 */
class PlaybackStartedListener(
    val callback: () -> Unit
) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            callback()
        }
    }
}
