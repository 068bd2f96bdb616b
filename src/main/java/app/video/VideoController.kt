package app.video

/**
 * The info screen's video as its buttons see it: whether the repeat button shows, and repeating.
 */
interface VideoController {
    fun isEnabled(): Boolean

    fun repeat()
}
