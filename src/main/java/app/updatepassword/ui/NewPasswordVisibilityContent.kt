/*
 * Draws a password field's eye button. It keeps one toggle action across runs and passes
 * ConfirmPasswordHelperTextContent, sharing errorState and isVisible, as the button's content.
 * When the toggle runs, it flips isVisible, so the helper content picks a different icon on its
 * next run.
 */
package app.updatepassword.ui

import androidx.compose.material.y1_2
import androidx.compose.runtime.MutableState
import com.valnetro.android.patient.features.auth.password.UpdatePasswordErrorState

class NewPasswordVisibilityContent(private val isVisible: MutableState<Boolean>, private val errorState: MutableState<UpdatePasswordErrorState>): Function2<i0.g_2, Int, Unit>
{

	override fun invoke(composerInstance: i0.g_2, i: Int)
	{
		if ((i and 0b1011) != 0b0010 || !composerInstance.r())
		{
			// Remember the toggle action, keyed on the visibility state
			composerInstance.e(1157296644)
			val keyChanged = composerInstance.O(isVisible)
			var updatedVisibility = composerInstance.f()
			// A new ToggleNewPasswordVisibilityAction is made when O returns true or f yields the
			// i0.g_2.a_2.b value, compared by identity; otherwise the object from f is reused.
			if (keyChanged || updatedVisibility === i0.g_2.a_2.b)
			{
				updatedVisibility = ToggleNewPasswordVisibilityAction(isVisible)
				composerInstance.G(updatedVisibility)
			}
			composerInstance.L()

			// The helper content is built anew on each run, while the toggle is reused unless a
			// new one was made above.
			val helperTextContent = f.k_2.x(composerInstance, -452229988, true, ConfirmPasswordHelperTextContent(errorState, isVisible))

			// Eye icon button
			y1_2.a(updatedVisibility as () -> Unit, null, false, null, helperTextContent, composerInstance, 0b0110_0000_0000_0000, 0b01110)
		}
		else
		{
			composerInstance.z()
		}
	}
}
