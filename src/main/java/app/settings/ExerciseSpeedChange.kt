/*
 * Applies the speed option selected by speedIndex to the player, ignoring the invoked value, so
 * speedIndex must hold a valid index.
 */
package app.settings

import androidx.compose.runtime.MutableState

class ExerciseSpeedChange(
    private val settingsState: PlayerController,
    private val speedIndex: MutableState<Int>
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        val index = speedIndex.value
        val speed = speedOptions[index].speed
        settingsState.player.setSpeed(speed)
    }
}
