package app.exercise.completion2

import i0.u0_2

/**
 * Sets the wrapped state to true; later calls leave it true.
 */
class SetStateTrueAction(private val state: u0_2<Boolean>) : Function0<Unit> {
    override fun invoke() {
        state.value = true
    }
}
