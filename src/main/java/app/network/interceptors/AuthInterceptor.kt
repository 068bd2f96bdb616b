package app.network.interceptors

import android.content.Context
import app.di.LoggerConfig
import app.patient.repositories.AuthRepository
import app.storage.AuthTokenStore
import com.valnetro.android.patient.features.auth.LoginActivity
import com.valnetro.android.patient.io.PatientAuthException
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.io.PatientInvalidTokenException
import com.valnetro.android.patient.io.PatientLoginException
import com.valnetro.android.patient.io.network.responsemodels.session.TokenResponse
import java.net.HttpURLConnection
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.koin.core.component.KoinComponent

/**
 * This class is responsible for adding authentication headers to outgoing network requests and handling
 * token refresh when access tokens expire.
 *
 * Core functionality:
 *
 * 1. Header Management: Adds the Authorization: Bearer <token> header to all outgoing requests
 * 2. Token Validation: Checks if the current access token is expired before making requests
 * 3. Token Refresh: Automatically refreshes expired tokens using the stored refresh token
 * 4. Error Handling: Handles authentication failures and redirects users to login when necessary
 * 5. Thread Safety: Uses synchronized methods to prevent race conditions during token refresh
 *
 * This class implements the Interceptor interface to integrate with OkHttp; It also implements KoinComponent.
 *
 * Key Methods
 *
 * - intercept(): Main OkHttp intercept method that adds headers and handles 401 responses
 * - addAuthHeader(): Adds the Bearer token to request headers
 * - getValidAccessToken(): Checks token validity and refreshes if needed
 * - refreshAccessToken(): Calls the repository to get a new access token
 * - logout(): Clears tokens and redirects to login screen
 */
class AuthInterceptor(
    private val context: Context,
    private val authTokenProvider: AuthTokenStore,
    private val authRepository: AuthRepository
) : Interceptor,
    KoinComponent {

    override fun intercept(chain: Interceptor.Chain): Response {
        val accessToken = authTokenProvider.authToken
        // Without a token the session is cleared and the request is never sent.
        if (accessToken.isNullOrBlank()) {
            logout()
            throw PatientAuthException()
        }

        // The stored value is epoch millis. A missing key reads as 0, so the token counts as
        // expired and is refreshed before the first request.
        val currentTime = Instant.ofEpochMilli(
            authTokenProvider.prefs.getLong("expiry_date_time", 0)
        ).atZone(
            ZoneId.systemDefault()
        )
        val oldTokenHasExpired = currentTime.isBefore(ZonedDateTime.now())
        if (oldTokenHasExpired) {
            // An expired token is replaced before sending. This path does not retry on 401.
            return chain.proceed(
                addAuthHeader(
                    request = chain.request(),
                    token = getValidAccessToken(accessToken)
                )
            )
        }

        // Add the authorization bearer header
        val request = addAuthHeader(request = chain.request(), token = accessToken)
        val response = chain.proceed(request)

        // First time token is going to expire, try again with a new token
        if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // The first response must be closed before proceeding on the same chain again.
            response.close()
            // Only one retry. A second 401 is returned to the caller as is.
            return chain.proceed(
                addAuthHeader(
                    request = chain.request(),
                    token = getValidAccessToken(accessToken)
                )
            )
        }

        return response
    }

    private fun refreshAccessToken(): TokenResponse {
        return try {
            authRepository.refreshToken()
        } catch (e: PatientException) {
            // Any refresh failure ends the session: tokens are cleared, login is shown and
            // PatientAuthException is thrown.
            LoggerConfig.logger.logError(message = e.message ?: "", exception = e)
            logout()
            throw PatientAuthException()
        } catch (e: PatientInvalidTokenException) {
            LoggerConfig.logger.logError(message = e.message ?: "", exception = e)
            logout()
            throw PatientAuthException()
        } catch (e: PatientLoginException) {
            LoggerConfig.logger.logError(message = e.message ?: "", exception = e)
            logout()
            throw PatientAuthException()
        }
    }

    private fun addAuthHeader(request: Request, token: String): Request {
        val requestBuilder = request.newBuilder()
        // Without the removal, addHeader would append a second Authorization header instead of
        // replacing it.
        requestBuilder.removeHeader("Authorization")
        requestBuilder.addHeader("Authorization", "Bearer $token")

        return requestBuilder.build()
    }

    private fun logout() {
        // Clears the tokens and expiry, so the next intercept sees a blank token and throws before
        // sending.
        authTokenProvider.prefs.edit().clear().apply()
        context.startActivity(LoginActivity.createIntent(context))
    }

    /**
     * Synchronized so that concurrent 401s refresh once. A thread that sent T1 waits while another
     * refreshes, then finds a different stored token and reuses it without refreshing.
     */
    @Synchronized
    fun getValidAccessToken(accessToken: String): String {
        val currentToken = authTokenProvider.authToken
        val tokenHasChanged = accessToken != currentToken
        if (tokenHasChanged && !currentToken.isNullOrBlank()) {
            return authTokenProvider.authToken!!
        }

        val refreshToken = authTokenProvider.refreshToken
        if (refreshToken.isNullOrBlank()) {
            logout()
            throw PatientAuthException()
        }

        // Only the access token is returned here.
        return refreshAccessToken().accessToken
    }
}
