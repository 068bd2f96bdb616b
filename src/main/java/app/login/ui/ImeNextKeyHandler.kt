/*
 * Key-event handler that turns a Tab key into a downward focus move and reports the event as
 * consumed. Every other key returns false and passes on.
 */
package app.login.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

class ImeNextKeyHandler(
    private val focusManager: FocusManager
) : (ComposeKeyEvent) -> Boolean {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(key: ComposeKeyEvent): Boolean {
        val keyCode = key.key
        return when {
            Key.Tab == keyCode -> {
                focusManager.moveFocus(
                    focusDirection = FocusDirection.Down
                )
                // Returning true consumes the Tab event, so the field does not handle that key
                // itself.
                return true
            }
            else -> false
        }
    }
}
