package app.profile

import androidx.compose.material.q3_2

import app.exercise4.UserProfile

import app.usecases.UpdateProfileCoroutine

import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException

import kn.o0_2

import nn.d0_2

/**
 * Sends userProfile through updateProfileUseCase. Success is reported through profileUpdated by
 * ProfileUpdateCollector, not here.
 */
class ProfileUpdater(val viewModel: MyProfileViewModel, val userProfile: UserProfile) {

    suspend fun update() {
        viewModel.loading.k(true)
        try {
            q3_2.j(d0_2(UpdateProfileCoroutine(userProfile, viewModel.updateProfileUseCase, null)), o0_2.c)
                .collect(ProfileUpdateCollector(viewModel))
        } catch (e: PatientException) {
            when (e.error) {
                PatientError.NetworkError -> viewModel.networkError.k(e)
                else -> viewModel.generalError.k(e)
            }
            // Cleared after the error is routed. On success, ProfileUpdateCollector clears it
            // instead.
            viewModel.loading.k(false)
        }
    }
}
