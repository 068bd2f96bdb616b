/*
 * Wraps PlayerController.stop as a no-argument callback for UI actions.
 */
package app.settings


class PlayerStopAction(private val playerController: PlayerController) : () -> Unit {
    override fun invoke() {
        playerController.stop()
    }
}
