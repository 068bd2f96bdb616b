/*
 * Flips the held visibility state each call; a false value becomes true and back again.
 */
package app.updatepassword.ui

import androidx.compose.runtime.MutableState

class ToggleNewPasswordVisibilityAction(private val isVisible: MutableState<Boolean>): () -> Unit
{

	override fun invoke()
	{
		isVisible.value = !isVisible.value
	}
}
