package app.patient.repositories

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * The body of the flow that switches a survey off: the patient's uuid and the survey's id go to
 * SurveyRepository.disablePatientSurvey, whose Unit is emitted once the back end has answered.
 */
fun DisablePatientSurveyCoroutine(
    service: SurveyRepository,
    patientUuid: String,
    surveyId: Long,
): suspend FlowCollector<Unit>.() -> Unit = {
    emitAll(service.disablePatientSurvey(patientUuid, surveyId))
}
