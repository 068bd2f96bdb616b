package app.settings

import app.player.PlayerController
import kotlin.jvm.internal.Lambda

class PlayerStopAction(private val playerController: PlayerController) :
    Lambda<Unit>(0),
    Function0<Unit> {
    /**
     * Parameterless callback that stops playback on the given controller.
     */
    override fun invoke() {
        playerController.stop()
    }
}
