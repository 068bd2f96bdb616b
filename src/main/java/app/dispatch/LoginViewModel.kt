/*
 * Runs the login flow and routes its outcome into separate LiveData fields that the login screen
 * observes. Errors and results are set on the main thread from viewModelScope, while the
 * repository's flow runs upstream on the IO dispatcher.
 */
package app.dispatch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.connectivity.ConnectionModel
import app.connectivity.ConnectivityLiveData
import app.patient.repositories.AuthRepository
import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.io.PatientLoginError
import com.valnetro.android.patient.io.PatientLoginException
import com.valnetro.android.patient.io.network.responsemodels.session.TokenResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Logs the patient in through AuthRepository. A user of another type is reported as
 * passwordError, other refusals as usernameError; network errors go to resultState and other API
 * errors to actionEvents.
 */
class LoginViewModel internal constructor(
    private val authRepository: AuthRepository,
    connectivityLiveData: ConnectivityLiveData,
) : ViewModel() {
    /**
     * Exposes the connectivity LiveData read-only, so the screen can observe the connection but
     * not change it.
     */
    internal val connectivity: LiveData<ConnectionModel> = connectivityLiveData

    val usernameError = MutableLiveData<PatientLoginException?>()
    val passwordError = MutableLiveData<PatientLoginException?>()
    val emailError = MutableLiveData<PatientLoginException?>()
    val serverError = MutableLiveData<PatientException?>()

    val loginResult = MutableLiveData<TokenResponse>()
    val resultState = MutableLiveData<PatientException>()
    val actionEvents = MutableLiveData<PatientException>()

    /**
     * Only the username and password errors are cleared before a new attempt; emailError and
     * serverError keep their last values.
     */
    fun loginAsync(username: String, password: String) {
        usernameError.value = null
        passwordError.value = null
        // The coroutine is cancelled with the view model. Exceptions other than the two caught
        // types are not handled here and escape the coroutine.
        viewModelScope.launch {
            try {
                // flowOn moves only the upstream login work to the IO dispatcher. The collect
                // block stays on the main dispatcher, so each emitted token is written to
                // loginResult directly, and a later emission replaces an earlier one.
                authRepository.login(username, password)
                    .flowOn(Dispatchers.IO)
                    .collect { loginResult.value = it }
            } catch (exception: PatientLoginException) {
                if (exception.error == PatientLoginError.WrongUserType) {
                    passwordError.value = exception
                } else {
                    usernameError.value = exception
                }
            } catch (exception: PatientException) {
                if (exception.error == PatientError.NetworkError) {
                    resultState.value = exception
                } else {
                    actionEvents.value = exception
                }
            }
        }
    }
}
