/*
 * Sends the profile given at construction through the update use case, running the upstream work
 * on the IO dispatcher. The outcome is reported through the view model's LiveData.
 */
package app.profile

import app.exercise4.UserProfile

import app.usecases.updateProfile

import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class ProfileUpdater(val viewModel: MyProfileViewModel, val userProfile: UserProfile) {

    suspend fun update() {
        viewModel.loading.value = true
        try {
            viewModel.updateProfileUseCase.updateProfile(userProfile).flowOn(Dispatchers.IO)
                .collect(ProfileUpdateCollector(viewModel))
        } catch (e: PatientException) {
            when (e.error) {
                PatientError.NetworkError -> viewModel.networkError.value = e
                else -> viewModel.generalError.value = e
            }
            // On failure, loading is cleared only after the error LiveData is set; on success,
            // ProfileUpdateCollector clears it.
            viewModel.loading.value = false
        }
    }
}
