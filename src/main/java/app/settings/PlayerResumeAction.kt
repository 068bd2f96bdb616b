/*
 * Wraps PlayerController.play as a no-argument callback for resuming playback.
 */
package app.settings


class PlayerResumeAction(private val playerController: PlayerController) : () -> Unit {
    override fun invoke() {
        playerController.play()
    }
}
