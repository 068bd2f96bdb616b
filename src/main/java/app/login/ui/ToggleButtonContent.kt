package app.login.ui

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * The click action is remembered per error state, so recomposition reuses the same toggle
 * instance.
 */
fun ToggleButtonContent(
    isErrorState: MutableState<Boolean>,
    isWarningState: MutableState<Boolean>
): @Composable () -> Unit = {
    val cachedValue = remember(isErrorState) { ToggleBooleanAction(isErrorState) }
    IconButton(
        onClick = cachedValue,
        content = StatusBannerContent(isWarningState, isErrorState)
    )
}
