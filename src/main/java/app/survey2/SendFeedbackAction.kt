/*
 * Save callback that passes the text current at click time to onSend.
 */
package app.survey2

import androidx.compose.runtime.MutableState

internal class SendFeedbackAction(
    val onSend: (String) -> Unit,
    val text: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        onSend(text.value)
    }
}
