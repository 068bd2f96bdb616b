/*
 * Runs as a no-argument callback: requests the survey, starts the therapy plan request, then marks
 * dialogState as refreshing so the swipe-refresh indicator shows.
 */
package app.survey

import app.dashboard.today.TherapyPlanViewModel
import app.dashboard.today.TodayViewModel
import com.google.accompanist.swiperefresh.SwipeRefreshState

class SurveyCompletionAction(
    private val viewModel: TodayViewModel,
    private val surveyRepository: TherapyPlanViewModel,
    private val dialogState: SwipeRefreshState,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.getSurvey()
        surveyRepository.performTherapyPlanRequest()
        dialogState.isRefreshing = true
    }
}
