package app.settings

import app.player.PlayerController
import kotlin.jvm.internal.Lambda

class PlayerResumeAction(private val playerController: PlayerController) :
    Lambda<Unit>(0),
    Function0<Unit> {
    /**
     * Resuming goes through play() on the same controller.
     */
    override fun invoke() {
        playerController.play()
    }
}
