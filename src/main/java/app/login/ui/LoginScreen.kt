/*
 * Renders the login form and hands credentials to a login view model, with both the view model and
 * DebugPrefs resolved through Koin. Username and password live in local remembered state, while
 * the view model's LiveData supply connectivity and four error values. Any non-null error sets a
 * shared error flag, and edits in either field clear it. The layout places a brand-dependent
 * illustration Box under a centred Column holding the header, both fields, an error label and the
 * button. The button and the password field's Done action both route through login, which drops
 * blank input and passes the username on trimmed.
 */
package app.login.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import app.clinic.ClinicBrands
import app.dispatch.LoginViewModel
import app.di.LoggerConfig
import app.storage.DebugPrefs
import org.koin.androidx.compose.get
import org.koin.androidx.compose.getViewModel

/**
 * Composable entry point for the login screen; it takes no parameters and gets its context, focus
 * manager, keyboard controller and dependencies from composition locals and Koin.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun LoginScreen() {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Can be null, in which case each hide call below is skipped through the safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Resolved through Koin, so the view model and its LiveData outlive recompositions of this
    // function.
    val viewModel = getViewModel<LoginViewModel>()
    // Injected from Koin and passed only to the EndpointLauncher on the top illustration.
    val endpointStore = get<DebugPrefs>()
    // Stays null until the LiveData first emits, which keeps the login button disabled until a
    // connectivity status arrives.
    val connectivity by viewModel.connectivity.observeAsState()

    // Held with remember, so typed text survives recomposition but not recreation of the activity;
    // both values are read again on each login call.
    var username by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // Toggled by the trailing icon; the initial false means the password starts masked.
    var passwordVisible by remember { mutableStateOf(false) }

    // Each error defaults to null, so the form starts clean; mostly only nullness matters, but
    // passwordFieldError also picks the label text further down.
    val usernameFieldError by viewModel.usernameError.observeAsState(null)
    val passwordFieldError by viewModel.passwordError.observeAsState(null)
    val genericError by viewModel.emailError.observeAsState(null)
    val serverError by viewModel.serverError.observeAsState(null)

    // Kept as a MutableState so the composition check below and the field edit callbacks can both
    // flip it and trigger recomposition.
    val isLoginFormError = remember { mutableStateOf(false) }

    // Any error reported by the view model puts the form into its error state
    if (usernameFieldError != null ||
        passwordFieldError != null ||
        genericError != null ||
        serverError != null
    ) {
        // Written during composition. Each text edit recomposes this function, so on that pass the
        // flag becomes true again while the view model still holds any error.
        isLoginFormError.value = true
    }

    // The Box and the Column are both sized to the whole content area; the Column is emitted
    // later, so the form is drawn over the illustrations.
    Scaffold {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopCenter
        ) {
            // White-label brands hide both illustrations and show a logo in the header instead.
            if (!ClinicBrands.isWhiteLabel()) {
                // --- Top Illustration ---
                Image(
                    painter = painterResource(id = R.drawable.ic_login_top_illustration),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 24.dp)
                        .clickable(
                            enabled = false,
                            onClick = EndpointLauncher(endpointStore, context)
                        )
                )
            }

            // --- Bottom Illustration ---
            if (!ClinicBrands.isWhiteLabel()) {
                // Pinned to the bottom-left of the full-size Box, behind the form.
                Image(
                    painter = painterResource(id = R.drawable.ic_login_bottom_illustration),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(horizontal = 24.dp),
                )
            }
        }

        // Vertically centred column holding the header, username field, password field, error
        // label and button, in that order. On the username field a hardware Tab moves focus down
        // through ImeNextKeyHandler, while the soft keyboard offers Next.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center
        ) {
            // Header block, centred horizontally, with 24 dp of space before the username field.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 24.dp)
            ) {
                // --- Welcome Header Text ---
                if (ClinicBrands.isWhiteLabel()) {
                    // size comes before padding, so the image keeps a 150 by 150 dp footprint, but
                    // its bottom 24 dp is padding, leaving 126 dp of height for the drawing.
                    Image(
                        painter = painterResource(id = R.drawable.white_label_logo),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .size(150.dp, 150.dp)
                            .padding(bottom = 24.dp)
                    )

                    // Subtitle under the white-label logo, centred with 64 dp of padding on each
                    // side.
                    Text(
                        text = stringResource(R.string.login_subtitle),
                        modifier = Modifier.padding(horizontal = 64.dp),
                        fontWeight = FontWeight.W700,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.caption,
                    )
                } else {
                    // The welcome string takes the app name string as its format argument.
                    Text(
                        text = stringResource(
                            R.string.login_welcome,
                            stringResource(R.string.app_name)
                        ),
                        fontFamily = FontFamily.Default,
                        style = MaterialTheme.typography.h5,
                    )
                }
            }

            // --- Username Input Field ---
            OutlinedTextField(
                value = username,
                onValueChange = {
                    username = it
                    isLoginFormError.value = false
                },
                modifier = Modifier
                    .onPreviewKeyEvent(ImeNextKeyHandler(focusManager))
                    .fillMaxWidth()
                    .padding(start = 34.dp, end = 34.dp, bottom = 24.dp),
                label = { Text(text = stringResource(R.string.login_username)) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.Transparent,
                    cursorColor = colorResource(R.color.colorAccentBlue),
                    focusedBorderColor = colorResource(R.color.colorAccentBlue),
                    disabledBorderColor = Color.Transparent,
                ),
            )

            // --- Password Input Field ---
            OutlinedTextField(
                value = password,
                onValueChange = {
                    password = it
                    isLoginFormError.value = false
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 34.dp, end = 34.dp, bottom = 4.dp),
                label = { Text(text = stringResource(R.string.login_password)) },
                trailingIcon = {
                    IconButton(onClick = { passwordVisible = !passwordVisible }) {
                        // Shows the current visibility state and turns the error colour whenever
                        // the form flag is set, matching the password field's isError outline; the
                        // username field has no error outline.
                        Icon(
                            imageVector = if (passwordVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                            contentDescription = "",
                            tint = if (isLoginFormError.value) colorResource(R.color.errorColor) else LocalContentColor.current,
                        )
                    }
                },
                isError = isLoginFormError.value,
                visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                        login(
                            username = username,
                            password = password,
                            viewModel = viewModel,
                        )
                    }
                ),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.Transparent,
                    cursorColor = colorResource(R.color.colorAccentBlue),
                    focusedBorderColor = colorResource(R.color.colorAccentBlue),
                    disabledBorderColor = Color.Transparent,
                ),
            )

            // --- Login Error Label ---
            val loginFormError = if (isLoginFormError.value) {
                // passwordFieldError takes precedence and selects the wrong-user-type message; a
                // username, generic or server error on its own selects the wrong username/password
                // message, and a cleared flag gives an empty label.
                if (passwordFieldError != null)
                    stringResource(R.string.login_error_wrong_user_type)
                else
                    stringResource(
                        R.string.login_error_wrong_username_password,
                    )
            } else {
                ""
            }
            // Composed in both states, so its 32 dp bottom padding keeps the same gap above the
            // button whether or not an error shows.
            Text(
                text = loginFormError,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 50.dp, end = 34.dp, bottom = 32.dp),
                color = colorResource(R.color.errorColor),
                style = MaterialTheme.typography.caption,
            )

            // --- Login Button ---
            Button(
                onClick = {
                    keyboardController?.hide()
                    login(
                        username = username,
                        password = password,
                        viewModel = viewModel,
                    )
                },
                modifier = Modifier.align(Alignment.CenterHorizontally),
                enabled = connectivity?.status == ConnectivityStatus.AVAILABLE &&
                        !username.trim().isBlank() &&
                        !password.trim().isBlank(),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.buttonsColor)
                ),
            ) {
                // The enclosing button is enabled only when connectivity is AVAILABLE and both
                // fields contain a non-space character; for example a username of "  " or a
                // still-null connectivity value disables it.
                Text(text = stringResource(R.string.login_button))
            }
        }
    }
}

/**
 * Called from the button and from the password field's Done action. Only the button is gated on
 * connectivity, so Done can reach the view model while offline.
 */
fun login(username: String, password: String, viewModel: LoginViewModel) {
    // The Done action does not check the fields, so this guard is what stops blank input on that
    // path; trim().isBlank() gives the same result as isBlank().
    if (username.trim().isBlank() || password.trim().isBlank()) return

    // Logs the trimmed username under the attempt_to_login event before the request starts.
    LoggerConfig.logger.log("attempt_to_login", username.trim())
    // Only the username is trimmed: " user1 " is sent as "user1", while the password goes through
    // exactly as typed, spaces included.
    viewModel.loginAsync(username.trim(), password)
}
