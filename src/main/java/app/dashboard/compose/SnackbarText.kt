/*
 * Draws the current snackbar's message in the whiteTextHigh color.
 */
package app.dashboard.compose

import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.valnetro.android.patient.cyrinia.R

@Composable
fun SnackbarText(snackbarHostState: SnackbarHostState) {
    // When no snackbar is showing, currentSnackbarData is null and the text is empty.
    Text(
        text = snackbarHostState.currentSnackbarData?.message ?: "",
        color = colorResource(R.color.whiteTextHigh)
    )
}
