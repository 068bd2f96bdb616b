/*
 * Draws each snackbar of the clinic screen with 8 dp padding, taking its text from the host
 * state's current snackbar through SnackbarMessageText.
 */
package app.clinic.video

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SnackbarContent(snackbarData: SnackbarData, snackbarState: SnackbarHostState) {
    Snackbar(modifier = Modifier.padding(8.dp)) {
        SnackbarMessageText(snackbarState)
    }
}
