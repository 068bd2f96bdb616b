/*
 * Click callback that runs onConfirm when the captured showState is true, otherwise onDismiss, and
 * after either one sets confirmed to false.
 */
package app.survey2

import androidx.compose.runtime.MutableState

internal class ConfirmAction(
    val showState: Boolean,
    val onConfirm: () -> Unit,
    val onDismiss: () -> Unit,
    val confirmed: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (showState) {
            onConfirm()
        } else {
            onDismiss()
        }
        confirmed.value = false
    }
}
