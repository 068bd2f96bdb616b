/*
 * Click action for the login button: it hides the soft keyboard if a controller exists, then
 * passes the current username and password values to login with the LoginViewModel.
 */
package app.login.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.dispatch.LoginViewModel

class LoginSubmitClickAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val usernameState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val loginRequest: LoginViewModel
) : Function0<Unit> {
    override fun invoke(): Unit {
        keyboardController?.hide()
        login(
            usernameState.value,
            passwordState.value,
            loginRequest
        )
    }
}
