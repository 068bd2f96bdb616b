/*
 * Keyboard-action counterpart of LoginSubmitClickAction: when the IME action fires, it hides the
 * keyboard if a controller is present and calls login with the current username, password and
 * LoginViewModel.
 */
package app.login.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.dispatch.LoginViewModel

class SubmitLoginReceiverAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val usernameState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val loginRequest: LoginViewModel
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope): Unit {
        keyboardController?.hide()
        login(
            usernameState.value,
            passwordState.value,
            loginRequest
        )
    }
}
