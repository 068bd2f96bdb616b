package password

import androidx.compose.material.q3_2
import com.valnetro.android.patient.features.auth.password.UpdatePasswordType
import com.valnetro.android.patient.io.network.requestmodels.password.UpdatePasswordPayload
import kn.o0_2
import app.exercise4.PasswordChange
import nn.d0_2
import nn.e_2
import app.patient.repositories.AuthRepository
import requests.requestWithExceptionCheck
import requests.unwrapOrThrow
import requests.unwrapOrThrowAuth
import app.storage.AuthTokenStore

class UpdatePasswordUseCase : no.a_2 {
    // Resolved from the component's own scope if it has one, else from the root scope.
    private val passwordRepository: Lazy<AuthRepository> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val component: no.a_2 = this
        (if (component is no.b_2) component.a() else component.getKoin().a.d).a(AuthRepository::class, null, null)
    }

    private val preferences: Lazy<AuthTokenStore> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val component: no.a_2 = this
        (if (component is no.b_2) component.a() else component.getKoin().a.d).a(AuthTokenStore::class, null, null)
    }

    private val repositoryOf get() = passwordRepository.value

    fun updatePassword(passwordChange: PasswordChange): e_2<Boolean> = when (passwordChange.type) {
        // A forced change never verifies an old password and performs no login.
        UpdatePasswordType.FORCE -> {
            val payload = UpdatePasswordPayload(
                UpdatePasswordPayload.PasswordUpdate(
                    password = passwordChange.newPassword,
                    passwordConfirm = passwordChange.newPasswordConfirm
                )
            )
            // Emits true once the update succeeds. Failures are thrown, never emitted as false.
            q3_2.j(d0_2<Boolean> {
                requestWithExceptionCheck {
                    repositoryOf.tokenService.value.updatePassword(payload).unwrapOrThrow()
                    c(true)
                }
            }, o0_2.c)
        }

        UpdatePasswordType.USER_REQUEST -> {
            val payload = UpdatePasswordPayload(
                UpdatePasswordPayload.PasswordUpdate(
                    password = passwordChange.newPassword,
                    passwordConfirm = passwordChange.newPasswordConfirm
                )
            )
            val oldPassword = passwordChange.oldPassword
            q3_2.j(d0_2<Boolean> {
                requestWithExceptionCheck {
                    // A missing value reads as empty, so the check below rejects both a missing
                    // and an empty id.
                    val casparId = preferences.value.prefs.getString("CURRENT_CASPAR_ID", "")!!
                    check(casparId.isNotEmpty()) {
                        "casparId cannot be empty or null at this point"
                    }
                    // Logging in with the old password verifies it. A wrong password throws here,
                    // before the password is changed.
                    repositoryOf.performLogin(casparId, oldPassword).unwrapOrThrowAuth()
                    // Runs only after the login above succeeded. An error response throws, so true
                    // is never emitted for a failed update.
                    repositoryOf.tokenService.value.updatePassword(payload).unwrapOrThrow()
                    c(true)
                }
            }, o0_2.c)
        }
    }
}
