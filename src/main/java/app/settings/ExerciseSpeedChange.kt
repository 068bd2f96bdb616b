package app.settings

import app.player.PlayerController
import i0.u0_2
import kotlin.jvm.internal.Lambda

class ExerciseSpeedChange(
    private val settingsState: PlayerController,
    private val speedIndex: u0_2<Int>
) : Lambda<Unit>(1),
    Function1<Int, Unit> {
    /**
     * The speed comes from speedIndex, which must be a valid index into speedOptions.
     */
    override fun invoke(value: Int) {
        val index = speedIndex.value
        val speed = speedOptions[index].speed
        settingsState.player.setSpeed(speed)
    }
}
