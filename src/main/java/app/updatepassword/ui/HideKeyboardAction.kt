/*
 * Calls b on the held w1_2 when it is non-null and ignores the keyboard action scope; a null
 * holder does nothing.
 */
package app.updatepassword.ui

import androidx.compose.ui.platform.w1_2
import d0.m0_2

class HideKeyboardAction(private val focusManager: w1_2?): Function1<m0_2, Unit>
{

	override fun invoke(keyboardActionScope: m0_2)
	{
		focusManager?.b()
	}
}
