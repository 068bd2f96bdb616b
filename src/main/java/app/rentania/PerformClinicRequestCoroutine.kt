/*
 * Fetches the clinic once and publishes it to clinicState, or puts a PatientException into error
 * instead.
 */
package app.rentania

import com.valnetro.android.patient.io.PatientException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal fun MyRentaNiaViewModel.performClinicRequest() {
    // scope runs on Dispatchers.Main, so both LiveData values below can be set directly with
    // value.
    scope.launch {
        try {
            // Retrieve clinic details.
            val clinic = clinicService.value.getClinic().first()
            clinicState.value = clinic
        } catch (ex: PatientException) {
            error.value = ex
        }
    }
}
