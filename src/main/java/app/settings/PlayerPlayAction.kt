package app.settings

import app.player.PlayerController
import kotlin.jvm.internal.Lambda

class PlayerPlayAction(private val playerController: PlayerController) :
    Lambda<Unit>(0),
    Function0<Unit> {
    /**
     * Parameterless callback that starts playback through the given controller.
     */
    override fun invoke() {
        playerController.play()
    }
}
