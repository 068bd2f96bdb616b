/*
 * Draws a password field's state icon from two shared states, errorState and isVisible. When the
 * state is Valid, the visibility flag picks one of two icons and the buttonsColor resource is
 * passed; any other state gives a third icon and errorColor, whatever the visibility.
 */
package app.updatepassword.ui

import androidx.compose.material.z1_2
import androidx.compose.runtime.MutableState
import androidx.lifecycle.m0_2
import com.valnetro.android.patient.features.auth.password.UpdatePasswordErrorState
import com.valnetro.android.patient.cyrinia.R

class ConfirmPasswordHelperTextContent(
		private val errorState: MutableState<UpdatePasswordErrorState>,
		private val isVisible: MutableState<Boolean>): Function2<i0.g_2, Int, Unit>
{

	override fun invoke(composerInstance: i0.g_2, i: Int)
	{
		// With i = 3, 3 and 0b1011 is 3, so the body runs without calling r; only a masked value
		// of 2 lets r decide, since || short-circuits.
		if ((i and 0b1011) != 0b0010 || !composerInstance.r())
		{
			val icon = when (errorState.value)
			{
				UpdatePasswordErrorState.Valid ->
				{
					if (isVisible.value)
					{
						ea.e_2.o(f0.a_2.a)
					}
					else
					{
						g0.b_2.b(f0.a_2.a)
					}
				}
				else ->
				{
					// Every non-Valid state lands here, so isVisible is not read on this path.
					bf.c_2.c(f0.a_2.a)
				}
			}

			// Icon color
			val textColor = when (errorState.value)
			{
				UpdatePasswordErrorState.Valid ->
				{
					m0_2.b(composerInstance, 1016937957, R.color.buttonsColor, composerInstance)
				}
				else ->
				{
					m0_2.b(composerInstance, 1016937879, R.color.errorColor, composerInstance)
				}
			}

			// Icon
			z1_2.b(icon, "", null, textColor, composerInstance, 0b000000110000, 0b00000100)
		}
		else
		{
			composerInstance.z()
		}
	}
}
