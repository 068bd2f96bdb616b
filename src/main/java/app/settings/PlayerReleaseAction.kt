/*
 * Wraps PlayerController.stop as a no-argument callback for UI actions.
 */
package app.settings


class PlayerReleaseAction(private val playerController: PlayerController) : () -> Unit {
    override fun invoke() {
        playerController.stop()
    }
}
