/*
 * Each invocation negates isVisible, so an even number of calls leaves it unchanged.
 */
package app.updatepassword.ui

import androidx.compose.runtime.MutableState

class ToggleOldPasswordVisibilityAction(private val isVisible: MutableState<Boolean>): () -> Unit
{

	override fun invoke()
	{
		isVisible.value = !isVisible.value
	}
}
