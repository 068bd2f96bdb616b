/*
 * Fetches a patient's surveys by uuid and flattens each response item and its attributes into a
 * Survey.
 */
package app.usecases

import app.exercise4.Survey
import app.patient.repositories.SurveyRepository
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class PatientSurveyRepository : KoinComponent {
    val service: SurveyRepository by lazy(SYNCHRONIZED) { get() }

    fun getPatientSurvey(uuid: String): Flow<List<Survey>> {
        // flowOn sits before map, so only the service call runs on Dispatchers.IO, and the Survey
        // mapping runs in the collector's context. An empty data list yields an empty list.
        return service.getPatientSurvey(uuid).flowOn(Dispatchers.IO).map { list ->
            list.data.map { survey ->
                Survey(
                    survey.id,
                    survey.attributes.id,
                    survey.attributes.enabled,
                    survey.attributes.url,
                    survey.attributes.sent_at
                )
            }
        }
    }
}
