/*
 * Upper-cased survey button label that shows the don't-ask-again string when dontAskAgain is true
 * and the later string otherwise, always in buttonsColor with the body2 style.
 */
package app.survey2

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.valnetro.android.patient.cyrinia.R

@Composable
internal fun SurveyButtonContent(
    dontAskAgain: Boolean
) {
    Text(
        text = stringResource(
            id = if (dontAskAgain) {
                R.string.survey_dont_ask_again
            } else {
                R.string.survey_later
            }
        ).uppercase(),
        color = colorResource(id = R.color.buttonsColor),
        style = MaterialTheme.typography.body2
    )
}
