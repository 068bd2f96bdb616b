/*
 * Publishes the first clinic emitted, or a caught PatientException. LiveData value setters need
 * the main thread.
 */
package pellaro

import com.valnetro.android.patient.io.PatientException
import kotlinx.coroutines.flow.first

internal suspend fun PellaRoViewModel.performClinicRequest() {
    try {
        clinicInfo.value = clinicRepository.getClinic().first()
    } catch (exception: PatientException) {
        error.value = exception
    }
}
