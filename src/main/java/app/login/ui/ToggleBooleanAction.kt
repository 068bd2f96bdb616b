/*
 * Flips the shared Boolean state on each invocation, so false becomes true.
 */
package app.login.ui

import androidx.compose.runtime.MutableState

class ToggleBooleanAction(private val flagState: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke(): Unit {
        flagState.value = !flagState.value
    }
}
