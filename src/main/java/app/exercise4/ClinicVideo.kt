package app.exercise4

/**
 * Represents the data of a video for a clinic.
 *
 * @property id The identifier for the video.
 * @property url The video URL.
 * @property duration The video's duration.
 */
data class ClinicVideo(
    val id: String,
    val title: String,
    val url: String,
    val thumbnailUrl: String,
    val duration: Int,
    val audioUrls: ClinicVideoAudioUrls
)
