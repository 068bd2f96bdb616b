/*
 * Exposes a password update to the UI as LiveData. It collects the use case's flow in the caller's
 * coroutine, sets updateSuccess on each emission, and routes failures into separate LiveData by
 * error type. isLoading goes true at the start and back to false after an emission or a handled
 * exception. scope is tied to job, which onCleared cancels.
 */
package password

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.io.PatientLoginError
import com.valnetro.android.patient.io.PatientLoginException
import app.connectivity.ConnectionModel
import app.exercise4.PasswordChange
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector

class UpdatePasswordViewModel(
    private val useCase: UpdatePasswordUseCase
) : ViewModel() {
    /**
     * A SupervisorJob, so a failing child coroutine started in scope does not cancel its siblings
     * or the scope itself.
     */
    private val job: CompletableJob = SupervisorJob()
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main.plus(job))

    val updateSuccess = MutableLiveData<Boolean>()
    val tokenError = MutableLiveData<PatientLoginException>()
    val loginError = MutableLiveData<PatientLoginException>()
    val isLoading = MutableLiveData(false)

    internal val messageState = MutableLiveData<ConnectionModel>()
    val networkError = MutableLiveData<PatientException>()
    val genericError = MutableLiveData<PatientException>()

    override fun onCleared() {
        job.cancel()
    }

    /**
     * Uses setValue, so the caller must be on the main thread; the network work moves to IO
     * upstream through flowOn.
     */
    suspend fun updatePassword(passwordChange: PasswordChange) {
        isLoading.setValue(true)
        try {
            val e = useCase.updatePassword(passwordChange)
            e.collect(object : FlowCollector<Boolean> {
                override suspend fun emit(value: Boolean) {
                    updateSuccess.setValue(value)
                    isLoading.setValue(false)
                }
            })
        } catch (e: PatientLoginException) {
            // Any login error other than wrong credentials or token generation is reported to
            // loginError as DisabledUser, replacing the original exception.
            when (e.error) {
                PatientLoginError.WrongCredentials -> loginError.setValue(e)
                PatientLoginError.TokenGeneration -> tokenError.setValue(e)
                else -> loginError.setValue(PatientLoginException(PatientLoginError.DisabledUser))
            }
            isLoading.setValue(false)
        } catch (patientException: PatientException) {
            when (patientException.error) {
                PatientError.NetworkError -> networkError.setValue(patientException)
                else -> genericError.setValue(patientException)
            }
            isLoading.setValue(false)
        }
    }
}
