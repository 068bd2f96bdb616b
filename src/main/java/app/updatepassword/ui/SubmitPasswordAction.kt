/*
 * Checks the three password fields on submit and either starts the update or marks field errors.
 * The keyboard is hidden first, then the old password check (skipped for FORCE), equality and an
 * 8-character minimum are computed. Only when all three pass is a PasswordChange built and
 * viewModel.updatePassword launched on viewModel.scope; failing input starts no coroutine and
 * writes an error or Valid into each of the three error states.
 */
package app.updatepassword.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.exercise4.PasswordChange
import com.valnetro.android.patient.features.auth.password.UpdatePasswordErrorState
import com.valnetro.android.patient.features.auth.password.UpdatePasswordType
import kotlinx.coroutines.launch
import password.UpdatePasswordViewModel

class SubmitPasswordAction(
		private val focusManager: SoftwareKeyboardController?,
		private val passwordType: UpdatePasswordType,
		private val oldPassword: MutableState<String>,
		private val newPassword: MutableState<String>,
		private val confirmPassword: MutableState<String>,
		private val viewModel: UpdatePasswordViewModel,
		private val oldPasswordError: MutableState<UpdatePasswordErrorState>,
		private val newPasswordError: MutableState<UpdatePasswordErrorState>,
		private val confirmPasswordError: MutableState<UpdatePasswordErrorState>): () -> Unit
{

	override fun invoke()
	{
		// Hide keyboard
		focusManager?.hide()

		// FORCE accepts an empty old password; every other type needs at least one character.
		val isOldPasswordValid = (passwordType == UpdatePasswordType.FORCE || oldPassword.value.length > 0)
		val arePasswordsEqual = (newPassword.value == confirmPassword.value)
		// Both fields must reach 8 characters: "abcdefg" (7) fails even when the two match.
		val isNewPasswordMinLengthValid = (newPassword.value.length >= 8 && confirmPassword.value.length >= 8)

		if (isOldPasswordValid && arePasswordsEqual && isNewPasswordMinLengthValid)
		{

			// Form is correct - update password
			val newPasswordChangeDataModel = PasswordChange(passwordType, oldPassword.value, newPassword.value, confirmPassword.value)
			// launch returns at once, so invoke ends before updatePassword finishes; no error
			// state is touched on this path.
			viewModel.scope.launch {
				viewModel.updatePassword(newPasswordChangeDataModel)
			}
		}
		else
		{

			// With a non-FORCE type, an empty old password and matching 8-character new passwords,
			// only the old error is set and the other two are reset to Valid below.
			if (!isOldPasswordValid)
			{
				oldPasswordError.value = UpdatePasswordErrorState.OldPasswordEmptyError
			}
			else
			{
				oldPasswordError.value = UpdatePasswordErrorState.Valid
			}

			// Mismatch outranks length: "abc" against "abd" shows NotMatchingError on both fields,
			// not InvalidMinLengthError.
			if (!arePasswordsEqual)
			{
				newPasswordError.value = UpdatePasswordErrorState.NotMatchingError
				confirmPasswordError.value = UpdatePasswordErrorState.NotMatchingError
			}
			else if (!isNewPasswordMinLengthValid)
			{
				newPasswordError.value = UpdatePasswordErrorState.InvalidMinLengthError
				confirmPasswordError.value = UpdatePasswordErrorState.InvalidMinLengthError
			}
			else
			{
				newPasswordError.value = UpdatePasswordErrorState.Valid
				confirmPasswordError.value = UpdatePasswordErrorState.Valid
			}
		}
	}
}
