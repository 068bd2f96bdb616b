/*
 * Draws each snackbar the host hands over as a Material snackbar, inset 8dp on both sides. Its
 * body shows the shared host state's current message rather than reading the passed snackbar data.
 */
package app.terms

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class TermsBodyContent(
        private val snackbarHostState: SnackbarHostState
) : @Composable (SnackbarData) -> Unit {
    @Composable
    override fun invoke(snackbarData: SnackbarData) {
        Snackbar(
                modifier = Modifier
                        .padding(horizontal = 8.dp),
                // Called directly, as in TermsScreen: the class has no working interface bridge.
                content = { ErrorTextContent(snackbarHostState).invoke() }
        )
    }
}
