/*
 * Calls a with 6 on the held x0.i_2 and ignores the keyboard action scope it is given.
 */
package app.updatepassword.ui

import d0.m0_2

class ScrollToStartAction(private val scrollState: x0.i_2): Function1<m0_2, Unit>
{

	override fun invoke(keyboardActionScope: m0_2)
	{
		scrollState.a(6)
	}
}
