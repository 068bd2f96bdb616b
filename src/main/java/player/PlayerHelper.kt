package player

import android.content.Context
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerView

/**
 * One exercise video on an ExoPlayer. The player is built on first use with the media sources of
 * [mediaSourceFactory] (Koin's), and built again after destroy().
 */
class PlayerHelper(
    private val context: Context,
    private val mediaSourceFactory: MediaSourceFactory,
) {
    private var exoPlayer: SimpleExoPlayer? = null

    val player: SimpleExoPlayer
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
        player.volume = volume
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

    fun setListener(listener: Player.Listener) = addListener(listener)

    fun pause() {
        exoPlayer?.playWhenReady = false
    }

    /**
     * Releases the player; the next use builds a new one, which needs load() again.
     */
    fun destroy() {
        exoPlayer?.release()
        exoPlayer = null
    }
}
