/*
 * Loads pain levels into messagesById through PainLevelsCollector; a PatientException leaves an
 * empty map instead.
 */
package app.messaging

import com.valnetro.android.patient.io.PatientException
import kotlinx.coroutines.launch

fun MessagingViewModel.performPainLevelsRequest() {
    scope.launch {
        try {
            getPainLevelsUseCase.getPatientRecords().collect(PainLevelsCollector(this@performPainLevelsRequest))

        } catch (e: PatientException) {
            messagesById.value = emptyMap()
        }
    }
}
