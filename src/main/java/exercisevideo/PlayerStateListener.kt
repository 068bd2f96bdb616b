package exercisevideo

import com.google.android.exoplayer2.Player

/**
 * Tells the info screen's view model when its video has played to the end.
 */
class PlayerStateListener(private val viewModel: ExerciseVideoViewModel) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_ENDED) {
            viewModel.onVideoEnded()
        }
    }
}
