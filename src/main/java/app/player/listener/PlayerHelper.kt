package app.player.listener

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException

/**
 * The education video on one player: loaded with play(), started by the screen's play button,
 * paused with the screen. Playing and stopping are reported to the started and stopped listeners,
 * playback errors as a PatientException (a source error as a network error).
 */
class PlayerHelper(val player: Player) {

    /**
     * Prepares the video without starting it; the separate audio track is not played.
     */
    fun play(videoUrl: String, audioUrl: String) {
        player.setMediaItem(MediaItem.fromUri(videoUrl))
        player.prepare()
    }

    fun start(onStarted: () -> Unit) {
        player.playWhenReady = true
        onStarted()
    }

    fun onPause() {
        player.playWhenReady = false
    }

    fun setVolume(volume: Float) {
        (player as? ExoPlayer)?.audioComponent?.volume = volume
    }

    fun setStartedListener(callback: () -> Unit) {
        replaceListener(PlaybackStartedListener::class.java, PlaybackStartedListener(callback))
    }

    fun setStoppedListener(callback: () -> Unit) {
        replaceListener(PlaybackStoppedListener::class.java, PlaybackStoppedListener(callback))
    }

    fun setErrorListener(callback: (PatientException) -> Unit) {
        replaceListener(ErrorListener::class.java, ErrorListener(callback))
    }

    private class ErrorListener(val callback: (PatientException) -> Unit) : Player.Listener {
        override fun onPlayerError(error: ExoPlaybackException) {
            val kind = if (error.type == ExoPlaybackException.TYPE_SOURCE) PatientError.NetworkError else PatientError.ApiError
            callback(PatientException(kind, error.message))
        }
    }

    private val listeners = mutableMapOf<Class<*>, Player.Listener>()

    // The screen sets its listeners again on each composition: one of each kind is kept.
    private fun replaceListener(kind: Class<*>, listener: Player.Listener) {
        listeners.put(kind, listener)?.let { player.removeListener(it) }
        player.addListener(listener)
    }
}
