/*
 * Inverts the shared isVisible flag on each call, so two calls restore its first value.
 */
package app.updatepassword.ui

import androidx.compose.runtime.MutableState

class ToggleConfirmPasswordVisibilityAction(private val isVisible: MutableState<Boolean>): () -> Unit
{

	override fun invoke()
	{
		isVisible.value = !isVisible.value
	}
}
