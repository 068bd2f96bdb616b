/*
 * Draws the set password label: the set_password string, upper-cased with Locale.ROOT so casing
 * does not follow the device locale, in a color picked from three observed states. whiteTextHigh
 * is used only when the connection status is AVAILABLE and neither isSubmitting nor
 * hasPendingRequest is true; any other case, including a null connection model, gives
 * blackTextDisabled.
 */
package app.updatepassword.ui

import androidx.compose.material.a5_2
import androidx.lifecycle.m0_2
import app.connectivity.ConnectionModel
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import java.util.Locale

class SetPasswordButtonContent(private val connectivityState: i0.h2_2<ConnectionModel?>, private val isSubmitting: i0.h2_2<Boolean>, private val hasPendingRequest: i0.h2_2<Boolean>): Function3<w.t0_2, i0.g_2, Int, Unit>
{


	override fun invoke(topAppBarScope: w.t0_2, composerInstance: i0.g_2, i: Int)
	{

		// Mask 0b01010001 keeps bits 0, 4 and 6; i = 16 masks to 16 and leaves the decision to r,
		// while i = 17 masks to 17 and runs the body.
		if ((i and 0b01010001) != 0b00010000 || !composerInstance.r())
		{
			val textId = a2.g_2.S(R.string.set_password, composerInstance).uppercase(Locale.ROOT)

			// Dependencies
			val connectionModelState = connectivityState.value

			// Calculate text color
			val buttonColorId = if (connectionModelState?.status == ConnectivityStatus.AVAILABLE && !isSubmitting.value && !hasPendingRequest.value)
			{
				m0_2.b(composerInstance, -1466486989, R.color.whiteTextHigh, composerInstance)
			}
			else
			{
				// For example, status AVAILABLE with isSubmitting true still lands here.
				m0_2.b(composerInstance, -1466486891, R.color.blackTextDisabled, composerInstance)
			}

			// Button text
			a5_2.c(textId, null, buttonColorId, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composerInstance, 0, 0, 65530)
		}
		else
		{
			composerInstance.z()
		}
	}
}
