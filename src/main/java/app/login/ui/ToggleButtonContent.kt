package app.login.ui

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * The click action is remembered per visibility state, so recomposition reuses the same toggle
 * instance.
 */
fun ToggleButtonContent(
    isPasswordVisibleState: MutableState<Boolean>,
    isErrorState: MutableState<Boolean>
): @Composable () -> Unit = {
    val cachedValue = remember(isPasswordVisibleState) { ToggleBooleanAction(isPasswordVisibleState) }
    IconButton(
        onClick = cachedValue,
        content = PasswordVisibilityIconContent(isErrorState, isPasswordVisibleState)
    )
}
