/*
 * Handles patient sign-in, token refresh and sign-out against an auth service, pairing each token
 * request with a freshly generated PKCE verifier and checking the returned id token against it.
 * login wraps performLogin in a cold flow, rejects accounts whose "user_type" claim is not
 * "patient", and stores the tokens in sessionStore before emitting them. refreshToken reads the
 * stored refresh token, makes a blocking call and overwrites the stored tokens on success. logout
 * uses the stored refresh token, so it must run before anything else clears sessionStore.
 */
package app.patient.repositories

import app.auth.PkceUtils
import app.di.LoggerConfig
import app.di.requestWithExceptionCheck
import app.di.unwrapOrThrowAuth
import app.log.DebugLog
import app.network.api.AuthService
import app.storage.AuthTokenStore
import app.storage.DebugPrefs
import app.storage.CasparPrefs
import app.storage.UserProfileStore
import app.storage.VisitedUsersStore
import com.auth0.android.jwt.JWT
import com.valnetro.android.patient.io.network.api.ExerciseApi
import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.io.PatientInvalidTokenException
import com.valnetro.android.patient.io.PatientLoginError
import com.valnetro.android.patient.io.PatientLoginException
import com.valnetro.android.patient.io.network.responsemodels.session.TokenResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.await
import java.io.IOException

class AuthRepository : KoinComponent {
    
    val authService: AuthService by inject()
    val tokenService: Lazy<ExerciseApi> = inject()
    val sessionStore: AuthTokenStore by inject()
    private val exercisePrefs: CasparPrefs by inject()
    private val settingsPrefs: DebugPrefs by inject()
    private val betterinPrefs: VisitedUsersStore by inject()
    private val userStore: UserProfileStore by inject()

    fun login(
        username: String,
        password: String,
    ): Flow<TokenResponse> = flow {
        requestWithExceptionCheck {
            val (apiResponse, codeVerifier) = performLogin(username, password)
            val response = apiResponse.unwrapOrThrowAuth()
            // The check runs before saveTokens, so a token that fails it is never persisted.
            if (!PkceUtils.verifyIdToken(response.idToken, codeVerifier)) throw PatientLoginException(
                error = PatientLoginError.TokenGeneration,
            )
            // A missing claim yields null, which fails the comparison and is rejected like any
            // other non-patient type.
            val userType = JWT(response.idToken).getClaim("user_type").asString()
            if (userType != "patient") throw PatientLoginException(
                error = PatientLoginError.WrongUserType,
            )
            // Tokens are saved before emit, so collectors already find them in sessionStore.
            sessionStore.saveTokens(
                response.accessToken,
                response.expiresInS,
                response.refreshToken
            )
            emit(response)
        }
    }

    /**
     * The verifier is returned with the response because verifying the id token needs the same
     * value that was sent.
     */
    suspend fun performLogin(
        username: String,
        password: String,
    ): Pair<Response<TokenResponse>, String> {
        val codeVerifier = PkceUtils.generateVerifier()
        val response = authService.login(
            username = username,
            password = password,
            codeVerifier = codeVerifier,
            grantType = "password",
            clientId = "android",
            scope = "openid offline",
            audience = "urn:acme:service:backend"
        )
        return response to codeVerifier
    }

    /**
     * execute() blocks the calling thread until the response arrives, unlike the suspending login
     * path.
     */
    @Throws(PatientInvalidTokenException::class, PatientException::class, PatientLoginException::class)
    fun refreshToken(): TokenResponse {
        val codeVerifier = PkceUtils.generateVerifier()
        val refreshToken = sessionStore.refreshToken
        // A null or blank token fails here without any network call.
        if (refreshToken.isNullOrBlank()) throw PatientInvalidTokenException()
        val response = try {
            authService
                .refreshAccessToken(
                    refreshToken = refreshToken,
                    codeVerifier = codeVerifier,
                    grantType = "refresh_token",
                    clientId = "android"
                )
                .execute()
        } catch (e: IOException) {
            // Only IOException is mapped to NetworkError; other exceptions from the call propagate
            // unchanged.
            LoggerConfig.logger.logEvent("refresh_token_crash", "patientAuthService.refreshAccessToken failed -> ${e.message}")
            DebugLog.log("IOException ${e.message}")
            throw PatientException(PatientError.NetworkError, e::class.java.name)
        }
        // If verification fails it throws before saveTokens, leaving the previously stored tokens
        // in place.
        return response.unwrapOrThrowAuth().also {
            if (!PkceUtils.verifyIdToken(it.idToken, codeVerifier))
                throw PatientLoginException(PatientLoginError.TokenGeneration)
            sessionStore.saveTokens(
                it.accessToken,
                it.expiresInS,
                it.refreshToken
            )
        }
    }

    fun logout(): Flow<Boolean> = flow {
        // Revocation is attempted only when a refresh token is stored; network and HTTP failures
        // are swallowed so local cleanup still runs.
        sessionStore.refreshToken?.let { refreshToken ->
            try {
                authService.revokeSession(refreshToken, "refresh_token", "android").await()
            } catch (e: IOException) {
                // Local logout continues even if the session could not be revoked
            } catch (e: HttpException) {
                // Local logout continues even if the server rejected the revocation
            }
        }
        // The whole session store is cleared; apply() writes asynchronously.
        sessionStore.prefs.edit().clear().apply()
        // Only these keys are removed; other entries in these stores survive logout.
        exercisePrefs.prefs.edit()
            .remove("EXERCISE_SPEED")
            .remove("MIRROR_ENABLED")
            .remove("RECORD_ENABLED")
            .remove("LATEST_MESSAGE_READ")
            .apply()
        betterinPrefs.prefs.edit()
            .remove("BETTERIN_ENABLED")
            .apply()
        userStore.prefs.edit()
            .remove("CASPAR_ID")
            .remove("USER_UUID")
            .apply()
        emit(true)
    }

}
