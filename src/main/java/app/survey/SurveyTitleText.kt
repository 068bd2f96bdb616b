/*
 * Shows the host state's current snackbar message in the whiteTextHigh color, or an empty string
 * when no snackbar is showing.
 */
package app.survey

import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.valnetro.android.patient.cyrinia.R

@Composable
fun SurveyTitleText(surveyState: SnackbarHostState) {
    Text(
        surveyState.currentSnackbarData?.message ?: "",
        color = colorResource(R.color.whiteTextHigh)
    )
}
