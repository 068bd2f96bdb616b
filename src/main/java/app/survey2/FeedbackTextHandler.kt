/*
 * Text field callback that stores every edit in the shared text state.
 */
package app.survey2

import androidx.compose.runtime.MutableState

internal class FeedbackTextHandler(
    val text: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        text.value = value
    }
}
