/*
 * Fetches the profile into the view model through ProfileCollector, keeping loading set while it
 * waits.
 */
package app.profile

import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException

class ProfileLoader(val viewModel: MyProfileViewModel) {

    suspend fun load() {
        viewModel.loading.value = true
        try {
            viewModel.getProfileUseCase.getProfile().collect(ProfileCollector(viewModel))
        } catch (e: PatientException) {
            // On failure loading is cleared here; on success ProfileCollector clears it. Network
            // errors and every other PatientError kind go to separate LiveData.
            viewModel.loading.value = false
            when (e.error) {
                PatientError.NetworkError -> viewModel.networkError.value = e
                else -> viewModel.generalError.value = e
            }
        }
    }
}
