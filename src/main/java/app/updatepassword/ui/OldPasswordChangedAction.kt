/*
 * Resets only the old password error to Valid on each edit, then stores the input with every "\n"
 * removed, so "a\nb" becomes "ab".
 */
package app.updatepassword.ui

import androidx.compose.runtime.MutableState
import com.valnetro.android.patient.features.auth.password.UpdatePasswordErrorState

class OldPasswordChangedAction(private val oldPasswordError: MutableState<UpdatePasswordErrorState>, private val oldPassword: MutableState<String>): Function1<String, Unit>
{

	override fun invoke(input: String)
	{

		// Clear old password error:
		oldPasswordError.value = UpdatePasswordErrorState.Valid

		// Store new String
		oldPassword.value = input.replace("\n", "")
	}
}
