/*
 * Helpers that turn Retrofit responses and failed suspend requests into the app's Patient
 * exception types. unwrapOrThrowAuth maps auth-related HTTP codes to specific login errors, and
 * unwrapOrThrow reports every failure as a generic API error. requestWithExceptionCheck logs
 * failures and rethrows them, except auth exceptions, which it only logs.
 */
package app.di

import app.log.DebugLog
import com.valnetro.android.patient.io.PatientAuthException
import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.io.PatientInvalidTokenException
import com.valnetro.android.patient.io.PatientLoginError
import com.valnetro.android.patient.io.PatientLoginException
import com.sendbird.android.SendBirdException
import java.io.IOException
import retrofit2.Response

fun <T : Any> Response<T>.unwrapOrThrowAuth(): T {
    val response = this
    val body = response.body()
    if (!response.isSuccessful || body == null) {
        val code = response.raw().code
        DebugLog.error("Bad response from API %s", code)
        // A successful code with a null body also lands here. Codes map as follows: 400 gives
        // invalid token, 401 gives wrong credentials and 403 gives disabled user. Anything else,
        // such as 500, becomes ApiError carrying the code text, e.g. "500".
        throw when (code) {
            400 -> PatientInvalidTokenException()
            401 -> PatientLoginException(PatientLoginError.WrongCredentials)
            403 -> PatientLoginException(PatientLoginError.DisabledUser)
            else -> PatientException(PatientError.ApiError, code.toString())
        }
    }
    return body
}

fun <T : Any> Response<T>.unwrapOrThrow(): T {
    val response = this
    val body = response.body()
    if (!response.isSuccessful || body == null) {
        DebugLog.error("Bad response from API %s", response.raw().code)
        throw PatientException(PatientError.ApiError, response.raw().code.toString())
    }
    return body
}

suspend fun requestWithExceptionCheck(request: suspend () -> Unit) {
    runCatching {
        request()
    }.onFailure {
        // Branches are tried in order. An auth exception matches first and is not rethrown, so the
        // function returns normally to its caller.
        when (it) {
            is PatientAuthException -> DebugLog.info("Auth exception, user is being redirected to login screen")
            is PatientException -> throw it
            is IOException -> {
                DebugLog.error("IOException ${it.message}")
                // IO failures are rewrapped as NetworkError carrying the exception's class name,
                // so callers see a PatientException for these network problems.
                throw PatientException(PatientError.NetworkError, it.javaClass.name)
            }
            is SendBirdException -> {
                DebugLog.error("SendBirdException ${it.message}")
                throw it
            }
            else -> throw it
        }
    }
}
