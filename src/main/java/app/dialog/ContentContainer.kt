package app.dialog

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The theme a full-screen Compose screen is drawn in.
 */
@Composable
fun ContentContainer(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
