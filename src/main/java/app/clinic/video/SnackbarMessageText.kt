/*
 * Shows the host's current snackbar message in the high-emphasis white text colour, or an empty
 * string when no snackbar is showing.
 */
package app.clinic.video

import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.valnetro.android.patient.cyrinia.R

@Composable
fun SnackbarMessageText(snackbarState: SnackbarHostState) {
    Text(
        text = snackbarState.currentSnackbarData?.message ?: "",
        color = colorResource(id = R.color.whiteTextHigh)
    )
}
