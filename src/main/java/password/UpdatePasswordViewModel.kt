package password

import androidx.lifecycle.k0_2
import androidx.lifecycle.t_2
import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.io.PatientLoginError
import com.valnetro.android.patient.io.PatientLoginException
import app.connectivity.ConnectionModel
import kn.g0_2
import kn.h1_2
import kn.u_2
import app.exercise4.PasswordChange
import nn.f_2
import pn.m_2

class UpdatePasswordViewModel(
    private val useCase: UpdatePasswordUseCase
) : k0_2() {
    private val job: u_2 = fb.d_2.b(null, 1, null)
    val scope: g0_2 = b1.c_2.b(m_2.a.plus(job))

    val updateSuccess = t_2<Boolean>()
    val tokenError = t_2<PatientLoginException>()
    val loginError = t_2<PatientLoginException>()
    val isLoading = t_2(false)

    val messageState = t_2<ConnectionModel>()
    val networkError = t_2<PatientException>()
    val genericError = t_2<PatientException>()

    override fun d() {
        h1_2.a_2.a(job, null, 1, null)
    }

    suspend fun updatePassword(passwordChange: PasswordChange) {
        // Each handled outcome below resets loading to false.
        isLoading.k(true)
        try {
            // Exceptions thrown while collecting the flow also reach the catch blocks below.
            val e = useCase.updatePassword(passwordChange)
            e.a(object : f_2<Boolean> {
                override suspend fun c(value: Boolean) {
                    updateSuccess.k(value)
                    isLoading.k(false)
                }
            })
        } catch (e: PatientLoginException) {
            // Login errors other than wrong credentials or token generation are reported as a
            // disabled user.
            when (e.error) {
                PatientLoginError.WrongCredentials -> loginError.k(e)
                PatientLoginError.TokenGeneration -> tokenError.k(e)
                else -> loginError.k(PatientLoginException(PatientLoginError.DisabledUser))
            }
            isLoading.k(false)
        } catch (patientException: PatientException) {
            // Only network errors get their own channel. Every other patient error goes to the
            // generic one.
            when (patientException.error) {
                PatientError.NetworkError -> networkError.k(patientException)
                else -> genericError.k(patientException)
            }
            isLoading.k(false)
        }
    }
}
