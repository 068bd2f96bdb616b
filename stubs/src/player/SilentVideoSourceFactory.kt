// Stands in for the media decoder and the network behind an exercise video (devices and hosts
// Robolectric does not carry): every media item becomes a stretch of silence of the given length,
// which ExoPlayer plays (buffering, ready, playing, ended) without a decoder or a download. Bound in
// place of the app's DefaultMediaSourceFactory (Koin, MediaSourceFactory) where a video must play.
package player

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.source.SilenceMediaSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy

class SilentVideoSourceFactory(private val durationUs: Long = 60_000_000L) : MediaSourceFactory {
    /** The uris asked for, in order. */
    val requested = mutableListOf<Uri?>()

    override fun createMediaSource(mediaItem: MediaItem): MediaSource {
        requested += mediaItem.playbackProperties?.uri
        return SilenceMediaSource.Factory().setDurationUs(durationUs).setTag(mediaItem.playbackProperties?.uri).createMediaSource()
    }

    override fun getSupportedTypes(): IntArray = intArrayOf(com.google.android.exoplayer2.C.TYPE_OTHER)

    override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider?) = this
    override fun setDrmSessionManager(drmSessionManager: DrmSessionManager?) = this
    override fun setDrmHttpDataSourceFactory(drmHttpDataSourceFactory: HttpDataSource.Factory?) = this
    override fun setDrmUserAgent(userAgent: String?) = this
    override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy?) = this
}
