/*
 * Draws a Snackbar with 8 dp horizontal padding whose text, through SurveyTitleText, is the host
 * state's current message.
 */
package app.survey

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SurveyTextSlot(surveyState: SnackbarHostState, data: SnackbarData) {
    Snackbar(Modifier.padding(horizontal = 8.dp)) {
        SurveyTitleText(surveyState)
    }
}
