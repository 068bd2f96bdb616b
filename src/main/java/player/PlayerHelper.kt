package player

import android.content.Context
import app.player.listener.PlaybackStartedListener
import app.player.listener.PlaybackStoppedListener
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerView
import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException

/**
 * One video (an exercise's or an education's) on an ExoPlayer. The player is built on first use
 * with the media sources of [mediaSourceFactory] (Koin's), and built again after destroy().
 */
class PlayerHelper(
    private val context: Context,
    private val mediaSourceFactory: MediaSourceFactory,
) {
    private var exoPlayer: Player? = null

    /** Plays on [player], built elsewhere, until destroy(). */
    constructor(context: Context, player: Player) : this(context, DefaultMediaSourceFactory(context)) {
        exoPlayer = player
    }

    val player: Player
        get() = exoPlayer ?: SimpleExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
            .also { exoPlayer = it }

    /**
     * Prepares url to play in a loop; audioUrl is not played.
     */
    fun load(url: String, audioUrl: String?) {
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
    }

    /**
     * Prepares primary, or secondary when primary is blank, to play once.
     */
    fun setSources(primary: String, secondary: String) {
        player.repeatMode = Player.REPEAT_MODE_OFF
        player.setMediaItem(MediaItem.fromUri(primary.ifBlank { secondary }))
        player.prepare()
    }

    fun setSpeed(speed: Float) {
        player.setPlaybackParameters(PlaybackParameters(speed))
    }

    fun setVolume(volume: Float) {
        (player as? ExoPlayer)?.audioComponent?.volume = volume
    }

    fun addListener(listener: Player.Listener) {
        player.addListener(listener)
    }

    /**
     * Starts playing; onStarted runs once, when the video is really playing (at once if it
     * already is).
     */
    fun play(onStarted: () -> Unit) {
        val player = player
        if (player.isPlaying) {
            onStarted()
        } else {
            player.addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    if (isPlaying) {
                        player.removeListener(this)
                        onStarted()
                    }
                }
            })
        }
        player.playWhenReady = true
    }

    /** Plays (what load() prepared) without waiting for it to start. */
    fun play() {
        player.playWhenReady = true
    }

    fun prepare() {
        player.prepare()
    }

    fun setPlayerView(view: PlayerView) {
        view.player = player
    }

    fun setListener(listener: Player.Listener) = replaceListener(listener.javaClass, listener)

    fun pause() {
        exoPlayer?.playWhenReady = false
    }

    /**
     * Prepares an education video, once and without starting it; the separate audio track is not
     * played.
     */
    fun play(videoUrl: String, audioUrl: String) {
        player.repeatMode = Player.REPEAT_MODE_OFF
        player.setMediaItem(MediaItem.fromUri(videoUrl))
        player.prepare()
    }

    /** Starts what play(videoUrl, audioUrl) prepared; onStarted runs at once. */
    fun start(onStarted: () -> Unit) {
        player.playWhenReady = true
        onStarted()
    }

    fun onPause() = pause()

    fun setStartedListener(callback: () -> Unit) {
        replaceListener(PlaybackStartedListener::class.java, PlaybackStartedListener(callback))
    }

    fun setStoppedListener(callback: () -> Unit) {
        replaceListener(PlaybackStoppedListener::class.java, PlaybackStoppedListener(callback))
    }

    /** Playback errors as a PatientException: a source error as a network error. */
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

    // The screens set their listeners again on each composition or new state: one of each kind is kept.
    private fun replaceListener(kind: Class<*>, listener: Player.Listener) {
        listeners.put(kind, listener)?.let { player.removeListener(it) }
        player.addListener(listener)
    }

    /**
     * Releases the player; the next use builds a new one, which needs load() again.
     */
    fun destroy() {
        exoPlayer?.release()
        exoPlayer = null
    }
}
