package app.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The Compose theme every screen's content is set in: Material's defaults, the screens take their
 * colours from the app's resources.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}

/**
 * The theme of the flow's dialog-like screens (the exercise info); the same as AppTheme.
 */
@Composable
fun DialogTheme(content: @Composable () -> Unit) = AppTheme(content)
