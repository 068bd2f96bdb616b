/*
 * Flips the shared accepted flag on each call, so two calls in a row restore its original value.
 */
package app.terms

import androidx.compose.runtime.MutableState

internal class ToggleAcceptedAction(
        private val acceptedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        acceptedState.value = !acceptedState.value
    }
}
