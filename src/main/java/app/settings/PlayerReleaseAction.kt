package app.settings

import app.player.PlayerController
import kotlin.jvm.internal.Lambda

class PlayerReleaseAction(private val playerController: PlayerController) :
    Lambda<Unit>(0),
    Function0<Unit> {
    /**
     * Invoking this calls stop() on the controller; it takes no arguments.
     */
    override fun invoke() {
        playerController.stop()
    }
}
