/*
 * Composes a password-change form whose state comes from two sources: remembered local holders for
 * the three inputs, their error states and their visibility toggles, and view-model LiveData for
 * loading, success, token and login errors, and connectivity. On each composition, token and login
 * failures from the view model are copied onto the old-password error. Edits in a field reset the
 * matching errors before storing text. The submit button hides the keyboard, then builds a
 * SubmitPasswordAction from the type, the view model and every input and error holder, and invokes
 * it at once. Inputs lock while loading or after success, and submit also needs connectivity
 * reported as AVAILABLE.
 */
package app.updatepassword.ui

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import password.UpdatePasswordViewModel
import com.valnetro.android.patient.features.auth.password.UpdatePasswordErrorState
import com.valnetro.android.patient.features.auth.password.UpdatePasswordType
import com.valnetro.android.patient.io.PatientLoginError
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import org.koin.androidx.compose.getViewModel

/**
 * The opt-in covers LocalSoftwareKeyboardController, an experimental Compose UI API; type decides
 * both whether a top bar is shown and whether the old-password field is shown.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun UpdatePasswordScreen(type: UpdatePasswordType) {
    // One colour set is shared by all three fields, so their cursor, indicator and label colours
    // stay identical; the transparent background leaves only the indicator line visible.
    val textFieldColors = TextFieldDefaults
        .textFieldColors(
            textColor = colorResource(id = R.color.blackTextHigh),
            backgroundColor = Color.Transparent,
            cursorColor = colorResource(id = R.color.colorAccentBlue),
            focusedIndicatorColor = colorResource(id = R.color.colorAccentBlue),
            focusedLabelColor = colorResource(id = R.color.colorAccentBlue),
            unfocusedLabelColor = colorResource(id = R.color.blackTextMedium)
        )
    // The hosting context must be an Activity, because the cast fails otherwise; the back arrow
    // needs it to call finish().
    val activity = LocalContext.current as Activity
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Koin resolves the view model for the current owner, so each LiveData below is observed on
    // that same instance.
    val vm = getViewModel<UpdatePasswordViewModel>()
    // Starting both flags at false keeps the fields and button enabled until the view model first
    // emits.
    val isLoading = vm.isLoading.observeAsState(false)
    val updateSuccess = vm.updateSuccess.observeAsState(false)
    // remember keeps the typed text across recompositions; it is kept only while this composable
    // stays in the composition.
    val oldPassword = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    // Every field starts as Valid, which means no red indicator, no hint text and a medium-grey
    // trailing icon.
    val oldPasswordError = remember { mutableStateOf(UpdatePasswordErrorState.Valid) }
    val newPasswordError = remember { mutableStateOf(UpdatePasswordErrorState.Valid) }
    val confirmPasswordError = remember { mutableStateOf(UpdatePasswordErrorState.Valid) }
    val isOldVisible = remember { mutableStateOf(false) }
    val isNewVisible = remember { mutableStateOf(false) }
    val isConfirmVisible = remember { mutableStateOf(false) }
    // null here means no failure has been emitted, which the branch below treats as no token
    // error.
    val tokenError = vm.tokenError.observeAsState(null)
    val loginError = vm.loginError.observeAsState(null)
    // No initial value is given, so this stays null until the first emission, and a null status
    // keeps the submit button disabled.
    val networkError = vm.messageState.observeAsState()
    // Any token or login failure is reported on the old password field
    if (tokenError.value == null) {
        // Worked cases: a non-null tokenError, or a login error of WrongCredentials or
        // TokenGeneration, marks the old password invalid. Any other login error, or none, leaves
        // its current state. This runs on every recomposition, so while the view model still holds
        // the error, it is applied again after an edit resets the field to Valid.
        if (loginError.value?.error != PatientLoginError.WrongCredentials) {
            if (loginError.value?.error == PatientLoginError.TokenGeneration) {
                oldPasswordError.value = UpdatePasswordErrorState.InvalidPasswordError
            }
        } else {
            oldPasswordError.value = UpdatePasswordErrorState.InvalidPasswordError
        }
    } else {
        oldPasswordError.value = UpdatePasswordErrorState.InvalidPasswordError
    }
    // Only USER_REQUEST gets a top bar; for any other type the screen has no back arrow and no
    // title.
    Scaffold(
        topBar = {
            if (type == UpdatePasswordType.USER_REQUEST) {
                // The white bar's navigation icon closes the whole activity instead of popping a
                // navigation destination.
                TopAppBar(
                    title = {
                        Text(text = stringResource(id = R.string.update_password_activity_title))
                    },
                    navigationIcon = {
                        IconButton(onClick = { activity.finish() }) {
                            // contentDescription is null, so accessibility services get no label
                            // for the back icon.
                            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    backgroundColor = colorResource(id = R.color.white)
                )
            }
        }
    ) {
        // Vertical scrolling lets the lower fields and the button be reached when the soft
        // keyboard covers part of the screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 32.dp, end = 32.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // The empty description marks the header art as decorative for accessibility.
            Image(
                painter = painterResource(id = R.drawable.header_change_password),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 32.dp, bottom = 32.dp)
                    .align(Alignment.CenterHorizontally)
            )
            Text(
                text = stringResource(id = R.string.update_password_title),
                modifier = Modifier
                    .padding(bottom = 8.dp),
                style = MaterialTheme.typography.h5
            )
            Text(
                text = stringResource(id = R.string.update_password_description),
                modifier = Modifier
                    .padding(bottom = 8.dp),
                color = colorResource(id = R.color.blackTextMedium),
                style = MaterialTheme.typography.subtitle1
            )

            // The old-password field and its hint exist only when the user asked for the change;
            // for other types only the new and confirm fields are collected.
            if (type == UpdatePasswordType.USER_REQUEST) {
                // Clearing the error before storing the text removes the red state as soon as the
                // user starts correcting the value.
                TextField(
                    value = oldPassword.value,
                    onValueChange = {
                        oldPasswordError.value = UpdatePasswordErrorState.Valid
                        oldPassword.value = it
                    },
                    modifier = Modifier
                        .fillMaxWidth(),
                    enabled = !isLoading.value && !updateSuccess.value,
                    textStyle = MaterialTheme.typography.subtitle1,
                    label = {
                        Text(text = stringResource(id = R.string.update_password_old_password))
                    },
                    trailingIcon = {
                        IconButton(onClick = { isOldVisible.value = !isOldVisible.value }) {
                            // The eye icon turns to the error colour together with the field, and
                            // toggling it switches between plain and masked text.
                            Icon(
                                imageVector = if (isOldVisible.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                                contentDescription = null,
                                tint = colorResource(
                                    id = if (oldPasswordError.value == UpdatePasswordErrorState.Valid) R.color.blackTextMedium
                                    else R.color.errorColor
                                )
                            )
                        }
                    },
                    isError = oldPasswordError.value != UpdatePasswordErrorState.Valid,
                    visualTransformation =
                    if (isOldVisible.value) VisualTransformation.None
                    else PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Next,
                        keyboardType = KeyboardType.Password
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = { focusManager.moveFocus(FocusDirection.Down) }
                    ),
                    colors = textFieldColors
                )
                // The hint Text is composed in both states; when the field is valid it is empty
                // and transparent, so its padding still spaces the fields the same way.
                Text(
                    text = if (oldPasswordError.value != UpdatePasswordErrorState.Valid) "${stringResource(id = oldPasswordError.value.hintStringID)}" else "",
                    modifier = Modifier
                        .padding(start = 16.dp, top = 4.dp, bottom = 24.dp),
                    style = MaterialTheme.typography.caption,
                    color = colorResource(
                        id = if (oldPasswordError.value == UpdatePasswordErrorState.Valid) {
                            // Transparent hides the caption while the field is valid.
                            android.R.color.transparent
                        } else {
                            R.color.errorColor
                        }
                    )
                )
            }
            // Typing here resets both the new and confirm errors, as the confirm field does too,
            // so an error shown on either field of the pair clears when either one is edited.
            TextField(
                value = newPassword.value,
                onValueChange = {
                    newPasswordError.value = UpdatePasswordErrorState.Valid
                    confirmPasswordError.value = UpdatePasswordErrorState.Valid
                    newPassword.value = it
                },
                modifier = Modifier
                    .fillMaxWidth(),
                enabled = !isLoading.value && !updateSuccess.value,
                textStyle = MaterialTheme.typography.subtitle1,
                label = {
                    Text(text = stringResource(id = R.string.update_password_new_password))
                },
                trailingIcon = {
                    IconButton(onClick = { isNewVisible.value = !isNewVisible.value }) {
                        // Same tinting rule as the old-password icon, driven by newPasswordError.
                        Icon(
                            imageVector = if (isNewVisible.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                            contentDescription = null,
                            tint = colorResource(
                                id = if (newPasswordError.value == UpdatePasswordErrorState.Valid) R.color.blackTextMedium
                                else R.color.errorColor
                            )
                        )
                    }
                },
                isError = newPasswordError.value != UpdatePasswordErrorState.Valid,
                visualTransformation =
                if (isNewVisible.value) VisualTransformation.None
                else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Next,
                    keyboardType = KeyboardType.Password
                ),
                keyboardActions = KeyboardActions(
                    onNext = { focusManager.moveFocus(FocusDirection.Down) }
                ),
                colors = textFieldColors
            )
            // The hint is looked up from the error state's hintStringID only when the state is not
            // Valid; otherwise the text is empty.
            Text(
                text =
                if (newPasswordError.value != UpdatePasswordErrorState.Valid) {
                    stringResource(id = newPasswordError.value.hintStringID)
                } else {
                    ""
                },
                modifier = Modifier
                    .padding(start = 16.dp, top = 4.dp, bottom = 24.dp),
                style = MaterialTheme.typography.caption,
                color = colorResource(
                    id = if (newPasswordError.value == UpdatePasswordErrorState.Valid) {
                        // Transparent keeps the empty caption invisible while valid.
                        android.R.color.transparent
                    } else {
                        R.color.errorColor
                    }
                )
            )
            // The confirm field differs from the new-password field mainly in its IME action. Done
            // hides the keyboard, not submitting, so the button stays the only way to submit.
            TextField(
                value = confirmPassword.value,
                onValueChange = {
                    newPasswordError.value = UpdatePasswordErrorState.Valid
                    confirmPasswordError.value = UpdatePasswordErrorState.Valid
                    confirmPassword.value = it
                },
                modifier = Modifier
                    .fillMaxWidth(),
                enabled = !isLoading.value && !updateSuccess.value,
                textStyle = MaterialTheme.typography.subtitle1,
                label = {
                    Text(text = stringResource(id = R.string.update_password_confirm_password))
                },
                trailingIcon = {
                    IconButton(onClick = { isConfirmVisible.value = !isConfirmVisible.value }) {
                        // Tint follows confirmPasswordError, matching the field's isError flag
                        // below.
                        Icon(
                            imageVector = if (isConfirmVisible.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                            contentDescription = null,
                            tint = colorResource(
                                id = if (confirmPasswordError.value == UpdatePasswordErrorState.Valid) R.color.blackTextMedium
                                else R.color.errorColor
                            )
                        )
                    }
                },
                isError = confirmPasswordError.value != UpdatePasswordErrorState.Valid,
                visualTransformation =
                if (isConfirmVisible.value) VisualTransformation.None
                else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done,
                    keyboardType = KeyboardType.Password
                ),
                keyboardActions = KeyboardActions(
                    onDone = { keyboardController?.hide() }
                ),
                colors = textFieldColors
            )
            // Unlike the other two hints, the valid colour here is medium grey rather than
            // transparent; the text is empty in that state, so nothing visible differs.
            Text(
                text =
                if (confirmPasswordError.value != UpdatePasswordErrorState.Valid) {
                    stringResource(id = confirmPasswordError.value.hintStringID)
                } else {
                    ""
                },
                modifier = Modifier
                    .padding(start = 16.dp, top = 4.dp, bottom = 24.dp),
                style = MaterialTheme.typography.caption,
                color = colorResource(
                    id = if (confirmPasswordError.value == UpdatePasswordErrorState.Valid) {
                        // Applies only to the empty valid-state text.
                        R.color.blackTextMedium
                    } else {
                        // Error colour matches the red indicator on the confirm field.
                        R.color.errorColor
                    }
                )
            )
            // Enabled only when the connectivity status is AVAILABLE, nothing is loading and no
            // success has been reported. A null status, before any emission, counts as
            // unavailable. The click hides the keyboard first, then passes the mutable holders
            // themselves, not their current strings, into SubmitPasswordAction and invokes it
            // right away.
            Button(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                onClick = {
                    keyboardController?.hide()
                    SubmitPasswordAction(
                        keyboardController,
                        type,
                        oldPassword,
                        newPassword,
                        confirmPassword,
                        vm,
                        oldPasswordError,
                        newPasswordError,
                        confirmPasswordError
                    ).invoke()
                },
                enabled = networkError.value?.status == ConnectivityStatus.AVAILABLE && !isLoading.value && !updateSuccess.value,
                content = {
                    Text(
                        text = stringResource(id = R.string.update_password_button),
                        color = colorResource(
                            id = if (networkError.value?.status == ConnectivityStatus.AVAILABLE && !isLoading.value && !updateSuccess.value) {
                                // The label colour repeats the button's enabled condition, so
                                // white text appears only when the button can be pressed.
                                R.color.white
                            } else {
                                // Medium-grey text marks the disabled button.
                                R.color.blackTextMedium
                            }
                        )
                    )
                },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.buttonsColor)
                ),
            )
        }
        // The bar is composed after the Column inside the Scaffold content, so it is drawn above
        // the form at the top while isLoading is true. It disappears when the flag returns to
        // false.
        if (isLoading.value) {
            // The white background behind the indeterminate bar makes it stand out from the header
            // image it overlaps.
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(id = R.color.white)),
                color = colorResource(id = R.color.colorPrimary)
            )
        }
    }
}
