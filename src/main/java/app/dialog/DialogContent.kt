package app.dialog

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The app's Compose theme around a screen's content (the app's own theme files are not in the
 * tree, so Material's defaults stand in).
 */
@Composable
fun DialogContent(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
