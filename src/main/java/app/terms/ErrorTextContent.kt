/*
 * Renders, as text in the high-emphasis white color, the message of the snackbar that the shared
 * host state is currently showing.
 */
package app.terms

import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

import com.valnetro.android.patient.cyrinia.R

internal class ErrorTextContent(
        private val snackbarHostState: SnackbarHostState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
                text = snackbarHostState.currentSnackbarData?.message ?: "",
                color = colorResource(R.color.whiteTextHigh)
        )
    }
}
