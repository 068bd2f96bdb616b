/*
 * Shows one clinic video as a Compose item: a video view with a tap-to-play overlay, then the
 * duration and the title. The player and its view are built once and remembered, and the media
 * source plays the video stream alongside a localized audio track when one exists. A player
 * listener writes back into shared state: showControlsState switches between the overlay and the
 * built-in controls, and playVideoId records which video is playing. Any other item reading the
 * same playVideoId pauses itself on its next recomposition. A lifecycle observer pauses and
 * resumes playback with the screen, and the player is released when the item leaves composition.
 */
package app.clinic.video

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.valnetro.android.patient.cyrinia.R

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.video.VideoSize

import java.util.Locale

import app.exercise4.ClinicVideo

/**
 * Callers share one playVideoId state across all videos, so starting one video makes the others
 * pause when they recompose.
 */
@Composable
fun PlayClinicVideo(
    clinicVideo: ClinicVideo,
    playVideoId: MutableState<String?>,
    videoPlayerErrorCallback: (error: Exception) -> Unit
) {

    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current
    // Read for both the overlay and the PlayerView controls; only the player listener changes it.
    val showControlsState = remember { mutableStateOf(false) }
    // Remembered so recomposition keeps the same player instance until the release effect at the
    // end runs.
    val player = remember { SimpleExoPlayer.Builder(context).build() }
    // remember has no key, so the media source and listener are built from the clinicVideo of the
    // first composition only.
    val playerView = remember {
        val view = PlayerView(context).apply { this.player = player }

        val audioUrls = clinicVideo.audioUrls
        // The language is the ISO code only, e.g. "en" for both English (US) and English (UK).
        val language = Locale.getDefault().language
        // English audio only for an English device with an English track, German audio otherwise
        val audioUrl = if (language == "en" && audioUrls.en != null) audioUrls.en else audioUrls.de

        // The merged sources play side by side on one timeline. An English device with
        // audioUrls.en set gets the en track, a French device gets de, and with de also null only
        // the video plays.
        val mediaSource = if (audioUrl != null) {
            MergingMediaSource(
                ProgressiveMediaSource.Factory(DefaultHttpDataSource.Factory())
                    .createMediaSource(MediaItem.fromUri(clinicVideo.url)),
                ProgressiveMediaSource.Factory(DefaultHttpDataSource.Factory())
                    .createMediaSource(MediaItem.fromUri(audioUrl))
            )
        } else {
            // With no audio URL, the video plays alone inside a one-child merge.
            MergingMediaSource(
                ProgressiveMediaSource.Factory(DefaultHttpDataSource.Factory())
                    .createMediaSource(MediaItem.fromUri(clinicVideo.url))
            )
        }

        // Set before prepare(), which starts loading this source.
        player.setMediaSource(mediaSource)

        val listener = object : Player.Listener {

            // Set by onPlayerStateChanged and read by onIsPlayingChanged to tell a buffering stall
            // from a real stop.
            private var bufferingStarted: Boolean = false

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    showControlsState.value = true
                    // Claiming playVideoId makes every other item sharing the state pause on its
                    // next recomposition.
                    playVideoId.value = clinicVideo.id
                } else {
                    // playback also stops while buffering; keep the state then
                    if (!bufferingStarted) {
                        showControlsState.value = false
                        // After a pause or the end of the video, the overlay returns and no video
                        // is marked as playing.
                        playVideoId.value = null
                    }
                }
            }

            // Only the playback state is used: STATE_BUFFERING sets the flag, and READY, ENDED or
            // IDLE clears it.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                bufferingStarted = (playbackState == Player.STATE_BUFFERING)
            }

            // ExoPlaybackException is an Exception, so errors go to the callback unchanged.
            override fun onPlayerError(error: ExoPlaybackException) {
                videoPlayerErrorCallback.invoke(error)
            }

            // IGNORED
            override fun onTimelineChanged(timeline: Timeline, reason: Int) {}
            // These callbacks and the ones below have empty bodies, so they have no effect.
            override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {}
            override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}
            override fun onRenderedFirstFrame() {}
            override fun onMediaMetadataChanged(mediaMetadata: com.google.android.exoplayer2.MediaMetadata) {}
            override fun onMetadata(metadata: Metadata) {}
            override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}
            override fun onVideoSizeChanged(videoSize: VideoSize) {}
            override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}
            override fun onIsLoadingChanged(isLoading: Boolean) {}
            override fun onPlaybackSuppressionReasonChanged(reason: Int) {}
            override fun onSurfaceSizeChanged(width: Int, height: Int) {}
            override fun onEvents(player: Player, events: Player.Events) {}
            override fun onRepeatModeChanged(repeatMode: Int) {}
            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}
            override fun onLoadingChanged(isLoading: Boolean) {}
            override fun onPlaybackStateChanged(state: Int) {}
        }
        // The listener is added before prepare(), so it also receives errors raised while
        // preparing.
        player.addListener(listener)
        player.prepare()
        // The remember block yields the view; the player stays reachable through the outer player
        // value.
        view
    }


    // Runs on every recomposition. With playVideoId "b" and this video "a", a is paused; with
    // null, nothing changes.
    if (playVideoId.value != null && playVideoId.value != clinicVideo.id) {
        // stop the player, because another video started playing
        player.playWhenReady = false
    }

    // Applied on each recomposition, so useController follows showControlsState.
    playerView.apply {
        // Zoom fills the view and crops the video instead of letterboxing it.
        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        useController = showControlsState.value
    }

    Column {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // An ended player does not replay when playWhenReady alone is set, so it is
                    // first sent back to the start.
                    if (player.playbackState == Player.STATE_ENDED) {
                        player.seekTo(0)
                    }
                    // The start is reported through onIsPlayingChanged, which then hides the
                    // overlay and shows the controls.
                    player.playWhenReady = true
                },
            contentAlignment = Alignment.Center
        ) {

            // The factory returns the remembered view, so recomposition reuses it rather than
            // creating a new one.
            AndroidView(
                factory = { playerView },
                modifier = Modifier
                    .heightIn(min = 200.dp)
            )

            // Shown before the first play and again whenever playback stops other than for
            // buffering.
            if (!showControlsState.value) {
                Row(
                    modifier = Modifier
                        .size(width = 90.dp, height = 30.dp)
                        .background(
                            color = colorResource(R.color.buttonsColor),
                            shape = RoundedCornerShape(4.dp)
                        ),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(
                            R.string.my_clinic_watch
                        ).uppercase(),
                        color = colorResource(R.color.whiteTextHigh),
                        style = MaterialTheme.typography.body2
                    )
                    Icon(
                        Icons.Filled.PlayArrow, "",
                        modifier = Modifier
                            .size(width = 13.dp, height = 26.dp),
                        tint = colorResource(R.color.white)
                    )
                }
            }
        }

        // Rounds duration up by integer division: 61 gives (61 + 59) / 60 = 2, 60 gives 1, and 0
        // gives 0.
        Text(
            text = stringResource(
                R.string.generic_time_x_min,
                (clinicVideo.duration + 59) / 60
            ),
            color = colorResource(R.color.blackTextMedium),
            modifier = Modifier.padding(
                start = 16.dp,
                end = 16.dp,
                top = 16.dp
            ),
            style = MaterialTheme.typography.body2
        )

        Text(
            text = clinicVideo.title,
            modifier = Modifier.padding(
                start = 16.dp,
                end = 16.dp
            ),
            style = MaterialTheme.typography.body1
        )
    }

    // Keyed on the lifecycle owner, so the observer is registered again if the owner changes. The
    // player is paused on pause and resumed on resume if it was set to play.
    DisposableEffect(key1 = lifecycle) {
        // Records whether playback was on at pause. Paused while playing gives true and resumes;
        // paused while stopped stays stopped.
        var resumePlayback = false
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                resumePlayback = player.playWhenReady
                player.playWhenReady = false
            } else if (event == Lifecycle.Event.ON_RESUME && resumePlayback) {
                // Cleared once used, so a later resume does nothing unless a new pause sets it
                // again.
                resumePlayback = false
                player.playWhenReady = true
            }
        }
        lifecycle.lifecycle.addObserver(observer)
        // The returned result removes the observer when the key changes or the item leaves
        // composition.
        ObserverDisposable(lifecycle.lifecycle, observer)
    }

    // The player is released when this video leaves composition.
    DisposableEffect(player) {
        // Keyed on the remembered player, so this runs once, when the item leaves composition; the
        // player must not be used afterwards.
        onDispose { player.release() }
    }
}
