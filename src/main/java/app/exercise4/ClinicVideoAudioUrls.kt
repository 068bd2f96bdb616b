package app.exercise4

/**
 * Represents the data of available audio descriptions for a clinic video.
 *
 * @property en The URL for the English audio description.
 * @property de The URL for the German audio description.
 */
data class ClinicVideoAudioUrls(
    val en: String?,
    val de: String?
)
