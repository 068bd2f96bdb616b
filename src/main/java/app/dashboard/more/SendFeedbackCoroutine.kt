/*
 * Sends user feedback on the view model's scope, reading deviceUuid at that moment. The request
 * flow is collected to completion before feedbackSent is set. A PatientException goes to error
 * instead, leaving feedbackSent unchanged.
 */
package app.dashboard.more

import app.usecases.SendUserFeedbackAction
import com.valnetro.android.patient.io.PatientException
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal fun MoreViewModel.sendFeedback(
    appId: String,
    buildCode: String,
    deviceModel: String,
    feedback: String,
    osVersion: String,
) {
    scope.launch() {
        try {
            SendUserFeedbackAction(
                feedbackRepository.service,
                appId,
                buildCode,
                deviceModel,
                feedback,
                osVersion,
                deviceUuid
            ).sendUserFeedback().collect()
            feedbackSent.value = true
        } catch (exception: PatientException) {
            error.value = exception
        }
    }
}
