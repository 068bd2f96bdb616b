/*
 * Turns a password change into a Flow that runs on the IO dispatcher and emits true once the
 * update call succeeds. FORCE updates send the new password directly. USER_REQUEST updates first
 * log in again with the stored caspar id and the old password, so a wrong old password fails
 * before any update is sent. Both branches build the same payload and run inside
 * requestWithExceptionCheck, and the flow only ever emits true.
 */
package password

import com.valnetro.android.patient.features.auth.password.UpdatePasswordType
import com.valnetro.android.patient.io.network.requestmodels.password.UpdatePasswordPayload
import kotlinx.coroutines.Dispatchers
import app.exercise4.PasswordChange
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.Flow
import app.patient.repositories.AuthRepository
import app.di.requestWithExceptionCheck
import app.di.unwrapOrThrow
import app.di.unwrapOrThrowAuth
import app.storage.AuthTokenStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UpdatePasswordUseCase : KoinComponent {
    // Resolved from the component's own scope if it has one, else from the root scope.
    private val passwordRepository: Lazy<AuthRepository> = inject()

    private val preferences: Lazy<AuthTokenStore> = inject()

    /**
     * A getter, so each use reads the lazily injected repository, which is resolved on first
     * access.
     */
    private val repositoryOf get() = passwordRepository.value

    fun updatePassword(passwordChange: PasswordChange): Flow<Boolean> = when (passwordChange.type) {
        UpdatePasswordType.FORCE -> {
            val payload = UpdatePasswordPayload(
                UpdatePasswordPayload.PasswordUpdate(
                    password = passwordChange.newPassword,
                    passwordConfirmation = passwordChange.newPasswordConfirm
                )
            )
            // The request runs only when the flow is collected, and it runs again on each new
            // collection.
            flow<Boolean> {
                requestWithExceptionCheck {
                    repositoryOf.tokenService.value.updatePassword(payload).unwrapOrThrow()
                    emit(true)
                }
            }.flowOn(Dispatchers.IO)
        }

        UpdatePasswordType.USER_REQUEST -> {
            val payload = UpdatePasswordPayload(
                UpdatePasswordPayload.PasswordUpdate(
                    password = passwordChange.newPassword,
                    passwordConfirmation = passwordChange.newPasswordConfirm
                )
            )
            val oldPassword = passwordChange.oldPassword
            flow<Boolean> {
                requestWithExceptionCheck {
                    // The "" default and the check together make a missing stored id fail with the
                    // check's message before any network call.
                    val casparId = preferences.value.prefs.getString("CURRENT_CASPAR_ID", "")!!
                    check(casparId.isNotEmpty()) {
                        "casparId cannot be empty or null at this point"
                    }
                    // Logging in with the old password verifies it, and the update call below runs
                    // only if that login succeeds.
                    repositoryOf.performLogin(casparId, oldPassword).first.unwrapOrThrowAuth()
                    repositoryOf.tokenService.value.updatePassword(payload).unwrapOrThrow()
                    emit(true)
                }
            }.flowOn(Dispatchers.IO)
        }
    }
}
