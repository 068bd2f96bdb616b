/*
 * Accepts both the Caspar and Clinic terms through the view model's use case and writes the
 * outcome into that view model's LiveData. A PatientException is sorted into networkErrors or
 * otherErrors by its error kind.
 */
package terms

import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.io.network.appmodels.TermsType
import kotlinx.coroutines.flow.combine

class AcceptTermsCoroutine(private val viewModel: TermsViewModel) {
    suspend fun run() {
        try {
            // combine emits only after each flow has emitted once, then re-emits the latest pair
            // whenever either emits; if either result is false, termsAccepted is left unchanged.
            combine(
                viewModel.acceptTermsUseCase.acceptTerms(TermsType.Caspar),
                viewModel.acceptTermsUseCase.acceptTerms(TermsType.Clinic)
            ) { casparResponse, clinicResponse -> Pair(casparResponse, clinicResponse) }
                .collect { responses ->
                    // Both sets of terms must be accepted
                    if (responses.first && responses.second) {
                        viewModel.termsAccepted.value = true
                    }
                }
        } catch (e: PatientException) {
            when (e.error) {
                PatientError.NetworkError -> viewModel.networkErrors.value = e
                else -> viewModel.otherErrors.value = e
            }
        }
    }
}
