/*
 * Runs AuthRepository.login and logout against the back end reached through the app's Local
 * endpoint, taking the first value of each returned flow. The tests check the tokens stored after
 * a good login, a logout that still clears the session when revocation is refused, and the errors
 * for a wrong password and a non-patient account.
 */
package app.patient.repositories

import app.network.BackendTestSupport
import app.storage.DebugPrefs
import app.storage.AuthTokenStore
import backend.BackendStandIn
import com.auth0.android.jwt.JWT
import com.valnetro.android.patient.io.network.ApiEndpoint
import com.valnetro.android.patient.io.PatientLoginError
import com.valnetro.android.patient.io.PatientLoginException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.RobolectricTestRunner

/** AuthRepository.login against the back-end stand-in, reached through the app's Local endpoint. */
@RunWith(RobolectricTestRunner::class)
class AuthRepositoryLoginTest {
    private lateinit var backend: BackendStandIn
    /**
     * Getters resolve from the global Koin context on each use, after setUp has started the back
     * end.
     */
    private val repository get() = GlobalContext.get().get<AuthRepository>()
    private val tokens get() = GlobalContext.get().get<AuthTokenStore>()

    @Before
    fun setUp() {
        backend = BackendTestSupport.start()
    }

    @After
    fun tearDown() {
        stopKoin()
        if (::backend.isInitialized) backend.shutdown()
    }

    /**
     * An exception from the flow propagates out of runBlocking, which is what assertThrows catches
     * below.
     */
    private fun login(username: String, password: String) = runBlocking { repository.login(username, password).first() }

    @Test
    fun goodPasswordStoresTheTokens() {
        val response = login("jonas.berger", "Knee-Plan-2024")

        assertEquals(response.accessToken, tokens.authToken)
        assertEquals(response.refreshToken, tokens.refreshToken)
        // The id token is decoded to read its user_type claim.
        assertEquals("patient", JWT(response.idToken).getClaim("user_type").asString())
        // A good login costs exactly one token request.
        assertEquals(listOf("POST /oauth/token"), backend.requests)
    }

    @Test
    fun logoutClearsTheSessionEvenWhenTheServerRefusesTheRevocation() {
        login("jonas.berger", "Knee-Plan-2024")
        // A server that answers its one queued request with 400.
        val refusing = MockWebServer().apply { enqueue(MockResponse().setResponseCode(400)); start() }
        // Repoints the Local endpoint, so the revocation request goes to the refusing server.
        GlobalContext.get().get<DebugPrefs>().apply { setLocalUrl(refusing.url("/").toString()); setApiEndpoint(ApiEndpoint.Local) }

        // logout still emits true, and the stored refresh token is cleared.
        assertTrue(runBlocking { repository.logout().first() })
        assertNull(tokens.refreshToken)
        refusing.shutdown()
    }

    @Test
    fun wrongPasswordIsWrongCredentials() {
        val error = assertThrows(PatientLoginException::class.java) { login("jonas.berger", "not-the-password") }

        // The error type is carried on the exception.
        assertEquals(PatientLoginError.WrongCredentials, error.error)
        // A failed login stores no token.
        assertNull(tokens.authToken)
    }

    @Test
    fun otherUserTypeIsRejected() {
        // These credentials belong to a non-patient account; login rejects it by user type rather
        // than by credentials.
        val error = assertThrows(PatientLoginException::class.java) { login("dr.kim", "Therapist-2024") }

        assertEquals(PatientLoginError.WrongUserType, error.error)
        assertNull(tokens.authToken)
    }
}
