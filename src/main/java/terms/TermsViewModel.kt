/*
 * Loads the terms and exposes them, the acceptance outcome and sorted errors as LiveData for the
 * UI. getTerms collects the terms flow in a scope on the main dispatcher, so LiveData values are
 * set directly; AcceptTermsCoroutine writes termsAccepted and the error fields through the public
 * use case and properties.
 */
package terms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.exercise4.Terms
import app.usecases.AcceptTermsUseCase
import app.usecases.GetTermsUseCase
import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class TermsViewModel(val getTermsUseCase: GetTermsUseCase, val acceptTermsUseCase: AcceptTermsUseCase) : ViewModel() {

    val termsLiveData = MutableLiveData<Terms>()
    val termsAccepted = MutableLiveData<Boolean>()
    val networkErrors = MutableLiveData<PatientException>()
    val otherErrors = MutableLiveData<PatientException>()
    /**
     * As a SupervisorJob, one failed child does not cancel its siblings in scope; onCleared
     * cancels it, stopping all collection when the view model is cleared.
     */
    private val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.Main + job)

    override fun onCleared() {
        job.cancel()
    }

    fun getTerms() {
        scope.launch {
            try {
                getTermsUseCase.getTerms().collect {
                    termsLiveData.value = it
                }
            } catch (e: PatientException) {
                when (e.error) {
                    PatientError.NetworkError -> networkErrors.value = e
                    else -> otherErrors.value = e
                }
            }
        }
    }
    /**
     * True once any terms value has been posted by getTerms.
     */
    fun hasTerms() = termsLiveData.value != null
}
