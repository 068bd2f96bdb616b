/*
 * Callback that writes true into the held MutableState on every call.
 */
package app.exercise.completion2

import androidx.compose.runtime.MutableState

class SetStateTrueAction(private val state: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        state.value = true
    }
}
