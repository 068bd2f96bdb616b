/*
 * Hosts the dashboard's snackbars under the test tag "snackbar" and wraps each one in a Snackbar
 * with 8dp horizontal padding, whose text SnackbarText draws.
 */
package app.dashboard.compose

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

@Composable
fun SnackbarContent(snackbarHostState: SnackbarHostState) {
    // SnackbarHostState shows one snackbar at a time, so the host state's current data is the
    // snackbar being drawn.
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = Modifier.testTag("snackbar"),
        snackbar = {
            // Text is read from the host state, not from the passed snackbar data
            Snackbar(modifier = Modifier.padding(horizontal = 8.dp)) {
                SnackbarText(snackbarHostState)
            }
        }
    )
}
