/*
 * Exposes two survey calls on ExerciseApi as cold flows. Each runs inside
 * requestWithExceptionCheck and passes the response through unwrapOrThrow before emitting, so a
 * failed response becomes an exception rather than an emitted value.
 */
package app.patient.repositories

import app.di.requestWithExceptionCheck
import app.di.unwrapOrThrow
import com.valnetro.android.patient.io.network.api.ExerciseApi
import com.valnetro.android.patient.io.network.responsemodels.survey.PatientSurveyResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SurveyRepository : KoinComponent {

    private val surveyApi : ExerciseApi by inject()

    fun disablePatientSurvey(
        patientSurveyId: String,
        answerValue: Long,
    ): Flow<Unit> = flow {
        requestWithExceptionCheck {
            surveyApi.disablePatientSurvey(patientSurveyId, answerValue).unwrapOrThrow()
            // Unit is emitted only after unwrapOrThrow returns, so collectors see it only for a
            // successful disable.
            emit(Unit)
        }
    }

    fun getPatientSurvey(
        patientSurveyId: String,
    ): Flow<PatientSurveyResponse> = flow {
        requestWithExceptionCheck {
            val patientServey = surveyApi.getPatientSurvey(patientSurveyId).unwrapOrThrow()
            emit(patientServey)
        }
    }

}
