/*
 * Loads the profile and, for each profile emitted, saves its identifiers, tags the logger and then
 * picks the next entry step. Unaccepted terms lead to the terms screen and a pending password
 * reset leads to setup. Otherwise pending exercises load on the view model's scope. Network
 * failures go to networkErrorState and every other PatientException goes to apiErrorState.
 */
package app.entry

import app.di.LoggerConfig
import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException
import kotlinx.coroutines.launch

suspend fun EntryViewModel.checkTermsAndPassword() {
    try {
        getProfileUseCase.getProfile().collect { profile ->

            // Persist the profile identifiers and tag the logger with them
            getProfileUseCase.getRepository().prefs.edit()
                .putString("CASPAR_ID", profile.casparId)
                .apply()

            getProfileUseCase.getRepository().prefs.edit()
                .putString("USER_UUID", profile.uuid)
                .apply()

            getProfileUseCase.cache.value.prefs.edit()
                .putBoolean("BETTERIN_ENABLED", profile.hasBetterIn)
                .apply()

            LoggerConfig.logger.apply {
                addAttribute("uuid", profile.uuid)
                addAttribute("caspar_id", profile.casparId)
            }

            // Terms take precedence, so a profile with clinic terms unaccepted and a password
            // reset pending still goes to the terms screen.
            if (
                !profile.acceptedCasparTerms || !profile.acceptedClinicTerms
            ) {
                navigateToTermsState.value = true
            } else if (profile.shouldResetPassword) {
                navigateToSetupState.value = true
            } else {
                // The loader runs as a separate coroutine, so a failure inside it is not caught by
                // the try below.
                scope.launch {
                    PendingExercisesLoader(this@checkTermsAndPassword).run()
                }
            }
        }
    } catch (exception: PatientException) {
        when (exception.error) {
            PatientError.NetworkError -> networkErrorState.value = exception
            else -> apiErrorState.value = exception
        }
    }
}
