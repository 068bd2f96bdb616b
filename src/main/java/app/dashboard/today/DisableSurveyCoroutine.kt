/*
 * Sends the back-end request that disables one survey for the current user, using the service and
 * userUuid held by TodayViewModel and the survey's attributeId.
 */
package app.dashboard.today

import app.exercise4.Survey
import app.patient.repositories.DisablePatientSurveyCoroutine
import com.valnetro.android.patient.io.PatientException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DisableSurveyCoroutine(private val viewModel: TodayViewModel, private val survey: Survey) {

    suspend fun disable() {
        try {
            // The request flow runs on Dispatchers.IO and first() suspends until its first value;
            // a PatientException is only printed, so callers never see it.
            flow(DisablePatientSurveyCoroutine(viewModel.dashboardRepository.service, viewModel.userUuid, survey.attributeId))
                .flowOn(Dispatchers.IO)
                .first()
        } catch (error: PatientException) {
            error.printStackTrace()
        }
    }
}
