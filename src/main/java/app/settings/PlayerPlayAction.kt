/*
 * Wraps PlayerController.play as a no-argument callback for UI actions.
 */
package app.settings


class PlayerPlayAction(private val playerController: PlayerController) : () -> Unit {
    override fun invoke() {
        playerController.play()
    }
}
