/*
 * Reacts to each text change by resetting the new and confirm error states to Valid and storing
 * the input, stripped of "\n", in the confirmPassword state it holds.
 */
package app.updatepassword.ui

import androidx.compose.runtime.MutableState
import com.valnetro.android.patient.features.auth.password.UpdatePasswordErrorState

class NewPasswordChangedAction(private val newPasswordError: MutableState<UpdatePasswordErrorState>, private val confirmPasswordError: MutableState<UpdatePasswordErrorState>, private val confirmPassword: MutableState<String>): Function1<String, Unit>
{

	/**
	 * The strip is literal: "pass\nword" is stored as "password", and an empty input stays empty.
	 */
	override fun invoke(input: String)
	{

		// Clear new and confirm password field error statuses
		newPasswordError.value = UpdatePasswordErrorState.Valid
		confirmPasswordError.value = UpdatePasswordErrorState.Valid

		// Store new String
		confirmPassword.value = input.replace("\n", "")
	}
}
