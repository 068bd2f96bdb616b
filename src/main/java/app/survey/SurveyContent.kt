/*
 * Renders the survey prompt above either a no-plan screen or the scrolling dashboard, and works
 * out whether submitting is allowed. That check reads a timestamp stored under a key built from
 * the user uuid and survey id. SurveyCooldownRecorder writes that timestamp and SurveySubmitAction
 * disables the survey; both are passed to SurveyPrompt as callbacks.
 */
package app.survey

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.dashboard.today.TodayViewModel
import app.exercise4.Survey
import messaging.NoPlanScreen
import app.zaltalia.ZaltaLiaViewModel
import app.survey2.SurveyPrompt
import com.valnetro.android.patient.features.dashboard.NavigationViewModel
import com.google.accompanist.swiperefresh.SwipeRefreshState
import java.time.LocalDateTime
import java.time.format.DateTimeParseException

@Composable
fun SurveyContent(
    requestFinished: State<Boolean>,
    refreshState: SwipeRefreshState,
    dialogState: MutableState<Boolean>,
    viewModel: TodayViewModel,
    surveyState: State<Pair<Survey, Uri>?>,
    errorState: State<IllegalStateException?>,
    navigationViewModel: NavigationViewModel,
    zaltaLiaViewModel: ZaltaLiaViewModel,
) {
    if (requestFinished.value) {
        // On each recomposition where the request has finished, the swipe-refresh indicator is
        // stopped; nothing here sets it back to true.
        refreshState.isRefreshing = false
    }
    Column {
        // With no survey loaded, SurveyPrompt receives Uri.EMPTY rather than null.
        val surveyUri: Uri = if (unwrapSurvey(surveyState) != null) {
            surveyState.value!!.second
        } else {
            Uri.EMPTY
        }
        // A survey may only be submitted again 24 hours after it was last handled
        val isSubmissionAllowed: Boolean = if (surveyState.value != null) {
            val survey = surveyState.value!!.first
            val store = viewModel.sessionStore
            val uuid = viewModel.userUuid
            val surveyId = survey.surveyId
            // Without a stored time for this key the result is false.
            if (store.prefs.contains(store.buildKey(uuid, surveyId))) {
                val time: LocalDateTime = try {
                    LocalDateTime.parse(store.prefs.getString(store.buildKey(uuid, surveyId), ""))
                } catch (e: DateTimeParseException) {
                    // An unparsable timestamp becomes the current time, so the comparison below
                    // yields false.
                    LocalDateTime.now()
                }
                // Example: a time recorded at 09:00 allows submission from 09:00 the next day
                // onward, since the comparison is inclusive.
                LocalDateTime.now() >= time.plusHours(24L)
            } else {
                false
            }
        } else {
            false
        }
        SurveyPrompt(
            dialogState,
            surveyUri,
            isSubmissionAllowed,
            SurveyCooldownRecorder(surveyState, viewModel),
            SurveySubmitAction(surveyState, viewModel)
        )
        // Any error replaces the dashboard with NoPlanScreen; the prompt above is still composed.
        if (errorState.value != null) {
            NoPlanScreen()
        } else {
            Column(
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState())
            ) {
                DashboardContent(navigationViewModel, zaltaLiaViewModel)
            }
        }
    }
}
