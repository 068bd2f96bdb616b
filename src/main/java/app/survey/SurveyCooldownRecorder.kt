/*
 * Callback that stores the current local time under the key for this user and survey, in the text
 * form LocalDateTime.parse reads back in SurveyContent; without a loaded survey it does nothing.
 */
package app.survey

import android.net.Uri
import androidx.compose.runtime.State
import app.dashboard.today.TodayViewModel
import app.exercise4.Survey
import java.time.LocalDateTime

class SurveyCooldownRecorder(
    private val surveyState: State<Pair<Survey, Uri>?>,
    private val viewModel: TodayViewModel,
) : Function0<Unit> {
    override fun invoke() {
        val surveyPair = unwrapSurvey(surveyState)
        if (surveyPair != null) {
            val survey = surveyPair.first
            // Remember when this survey was handled for the current user
            val store = viewModel.sessionStore
            val uuid = viewModel.userUuid
            val surveyId = survey.surveyId
            val time = LocalDateTime.now()
            // apply() writes to disk in the background; in-memory reads see the value at once.
            store.prefs.edit().putString(store.buildKey(uuid, surveyId), time.toString()).apply()
        }
    }

}
