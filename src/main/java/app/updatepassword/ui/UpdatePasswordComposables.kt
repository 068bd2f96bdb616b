/*
 * Holds five shared composable lambdas, each wrapped by f.k_2.y with its own integer key and cast
 * to Function2<i0.g_2, Int, Unit>. Every lambda runs its body unless i masked with 0b1011 is
 * 0b0010 and r returns true, and calls z in that case. The fields are var, so a reassignment is
 * seen by later readers such as UpdatePasswordScreen, which reads submitButtonContent each time it
 * runs.
 */
package app.updatepassword.ui

import androidx.compose.material.a5_2
import androidx.compose.material.z1_2
import androidx.compose.ui.text.TextStyle
import com.valnetro.android.patient.cyrinia.R

object UpdatePasswordComposables {

	/**
	 * The body branch is empty, so this lambda draws nothing in either case; only the other branch
	 * calls z.
	 */
	var emptyContent = f.k_2.y(-81501913, false, {
		composerInstance: i0.g_2, i: Int ->

		if ((i and 0b1011) != 0b0010 || !composerInstance.r())
		{

		}
		else
		{
			composerInstance.z()
		}
	}) as Function2<i0.g_2, Int, Unit>

	/**
	 * Draws the bf.b_2.a icon with an empty description and the buttonsColor resource passed
	 * through ea.e_2.j.
	 */
	var submitButtonContent = f.k_2.y(2068206281, false, {
		composerInstance: i0.g_2, i: Int ->

		if ((i and 0b1011) != 0b0010 || !composerInstance.r())
		{

			// Icon
			z1_2.b(bf.b_2.a(f0.a_2.a), "", null, ea.e_2.j(R.color.buttonsColor, composerInstance), composerInstance, 0b000000110000, 0b00000100)
		}
		else
		{
			composerInstance.z()
		}
	}) as Function2<i0.g_2, Int, Unit>

	/**
	 * Reads the old_pasword string through a2.g_2.S on every run and draws it with a default
	 * TextStyle.
	 */
	var oldPasswordLabel = f.k_2.y(509951158, false, {
		composerInstance: i0.g_2, i: Int ->

		if ((i and 0b1011) != 0b0010 || !composerInstance.r())
		{
			val style = TextStyle()

			// Text
			a5_2.c(a2.g_2.S(R.string.old_pasword, composerInstance), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, style, composerInstance, 0, 0, 32766)
		}
		else
		{
			composerInstance.z()
		}
	}) as Function2<i0.g_2, Int, Unit>

	/**
	 * Same shape as oldPasswordLabel, reading new_password instead.
	 */
	var newPasswordLabel = f.k_2.y(-802493797, false, {
		composerInstance: i0.g_2, i: Int ->

		if ((i and 0b1011) != 0b0010 || !composerInstance.r())
		{
			val style = TextStyle()

			// Text
			a5_2.c(a2.g_2.S(R.string.new_password, composerInstance), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, style, composerInstance, 0, 0, 32766)
		}
		else
		{
			composerInstance.z()
		}
	}) as Function2<i0.g_2, Int, Unit>

	/**
	 * Only the string resource, new_password_confirm, differs from the two labels above.
	 */
	var confirmPasswordLabel = f.k_2.y(-1065324654, false, {
		composerInstance: i0.g_2, i: Int ->

		if ((i and 0b1011) != 0b0010 || !composerInstance.r())
		{
			val style = TextStyle()

			// Text
			a5_2.c(a2.g_2.S(R.string.new_password_confirm, composerInstance), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, style, composerInstance, 0, 0, 32766)
		}
		else
		{
			composerInstance.z()
		}
	}) as Function2<i0.g_2, Int, Unit>
}
