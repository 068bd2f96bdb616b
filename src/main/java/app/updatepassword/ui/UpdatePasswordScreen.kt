/*
 * Draws a control whose content is UpdatePasswordComposables.submitButtonContent and whose action
 * finishes the given Activity.
 */
package app.updatepassword.ui

import android.app.Activity
import androidx.compose.material.y1_2

class UpdatePasswordScreen(private val activity: Activity): Function2<i0.g_2, Int, Unit>
{

	override fun invoke(composerInstance: i0.g_2, i: Int)
	{
		if ((i and 0b1011) != 0b0010 || !composerInstance.r())
		{

			// A fresh FinishActivityAction is made on each run of the body, not kept across runs
			// like the visibility toggles.
			val closeAction = FinishActivityAction(activity)

			// Close button
			y1_2.a(closeAction, null, false, null, UpdatePasswordComposables.submitButtonContent, composerInstance, 0b0110_0000_0000_0000, 0b01110)
		}
		else
		{
			composerInstance.z()
		}
	}
}
