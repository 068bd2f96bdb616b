/*
 * Holds a video URL, its cover image URL and a duration.
 */
package app.jalratro

data class JalraTro(
    val videoUrl: String,
    val coverUrl: String,
    val duration: Double
)
