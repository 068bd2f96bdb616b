/*
 * Cancel callback that hides the dialog and clears the typed text before calling onCancel, so a
 * reopened dialog starts empty.
 */
package app.survey2

import androidx.compose.runtime.MutableState

internal class DismissFeedbackAction(
    val showDialog: MutableState<Boolean>,
    val text: MutableState<String>,
    val onCancel: () -> Unit
) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
        text.value = ""
        onCancel()
    }
}
