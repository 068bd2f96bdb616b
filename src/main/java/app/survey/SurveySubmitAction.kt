/*
 * Callback that asks TodayViewModel to disable the loaded survey; with no survey loaded it does
 * nothing.
 */
package app.survey

import android.net.Uri
import androidx.compose.runtime.State
import app.dashboard.today.TodayViewModel
import app.exercise4.Survey

class SurveySubmitAction(
    private val surveyState: State<Pair<Survey, Uri>?>,
    private val viewModel: TodayViewModel,
) : Function0<Unit> {
    override fun invoke() {
        unwrapSurvey(surveyState)?.let { viewModel.disableSurvey(it.first) }
    }
}
