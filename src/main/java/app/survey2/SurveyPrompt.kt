/*
 * Shows a collapsible survey banner with a line of text and two right-aligned buttons, driven by
 * the caller's isSurveyVisible state. The first button's label depends on dontAskAgain, and its
 * click handler comes from ConfirmAction, built from that flag, both callbacks and the visibility
 * state. The cross button uses SurveyDismissAction, which opens the survey URI in the web view
 * screen, calls onDisableSurvey and sets isSurveyVisible to false. Setting that state to false
 * collapses the banner through AnimatedVisibility.
 */
package app.survey2

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valnetro.android.patient.cyrinia.R

@Composable
fun SurveyPrompt(
    isSurveyVisible: MutableState<Boolean>,
    uri: Uri,
    dontAskAgain: Boolean,
    onPostponeSurvey: () -> Unit,
    onDisableSurvey: () -> Unit
) {
    // The context is read at composition time because the dismiss handler needs it later to start
    // an activity.
    val context = LocalContext.current
    // The banner expands and shrinks vertically whenever isSurveyVisible.value changes.
    AnimatedVisibility(
        visible = isSurveyVisible.value,
        enter = expandVertically(),
        exit = shrinkVertically()
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = stringResource(id = R.string.survey_text),
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                style = MaterialTheme.typography.body2
            )
            // align(Alignment.End) pushes the button row to the right edge of the full-width
            // column.
            Row(
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .align(Alignment.End)
            ) {
                // The remember keys rebuild the confirm handler only when one of its four inputs
                // changes; otherwise recompositions reuse the same lambda.
                TextButton(
                    onClick = remember(dontAskAgain, onDisableSurvey, onPostponeSurvey, isSurveyVisible) {
                        ConfirmAction(dontAskAgain, onDisableSurvey, onPostponeSurvey, isSurveyVisible)
                    },
                    modifier = Modifier.padding(end = 8.dp)
                ) {
                    // With dontAskAgain true the button reads as an opt-out; otherwise it offers
                    // to postpone the survey.
                    val textResource = if (dontAskAgain) {
                        R.string.dont_ask_again
                    } else {
                        R.string.postpone
                    }
                    Text(
                        text = stringResource(id = textResource),
                        style = MaterialTheme.typography.caption,
                        color = colorResource(id = R.color.white)
                    )
                }
                // Unlike the confirm handler, this one is created anew on each recomposition
                // rather than remembered.
                TextButton(
                    onClick = SurveyDismissAction(
                        onDisableSurvey = onDisableSurvey,
                        isSurveyVisible = isSurveyVisible,
                        context = context,
                        surveyUri = uri
                    ),
                    modifier = Modifier.padding(end = 8.dp)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_cross_circle),
                        contentDescription = null,
                        tint = colorResource(R.color.white)
                    )
                }
            }
            // The divider separates the banner from whatever is laid out below it.
            Divider()
        }
    }
}
