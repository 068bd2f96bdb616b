package pellaro

import androidx.compose.material.q3_2
import com.valnetro.android.patient.io.PatientException

internal suspend fun PellaRoViewModel.performClinicRequest() {
    // Only PatientException is caught; any other failure propagates to the caller.
    try {
        clinicInfo.value = q3_2.l(clinicRepository.getClinic())
    } catch (exception: PatientException) {
        // clinicInfo keeps its previous value when the request fails.
        error.value = exception
    }
}
