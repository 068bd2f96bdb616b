/*
 * Logs in through AuthRepository against the back end that BackendTestSupport.start points the app
 * at. It then expires every access token on the server and calls ExerciseApi.getProfile through
 * the app's client. The recorded requests must show the rejected call, exactly one token refresh
 * and one successful retry, and the stored token must change.
 */
package app.network.interceptors

import app.network.BackendTestSupport
import app.patient.repositories.AuthRepository
import app.storage.AuthTokenStore
import backend.BackendStandIn
import com.valnetro.android.patient.io.network.api.ExerciseApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * AuthInterceptor on the app's API client: a 401 with a stored token refreshes the token once and
 * sends the request again.
 */
@RunWith(RobolectricTestRunner::class)
class AuthInterceptorTest {
    private lateinit var backend: BackendStandIn
    /**
     * A getter, so each use reads the Koin context current at that moment.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        backend = BackendTestSupport.start()
    }

    @After
    fun tearDown() {
        stopKoin()
        // Guarded because setUp may throw before backend is assigned.
        if (::backend.isInitialized) backend.shutdown()
    }

    @Test
    fun refreshesOnceOn401() {
        runBlocking { koin.get<AuthRepository>().login("jonas.berger", "Knee-Plan-2024").first() }
        val store = koin.get<AuthTokenStore>()
        val oldToken = store.authToken
        backend.expireAccessTokens()
        // Cleared after login, so only the profile call's requests are compared.
        backend.requests.clear()

        val response = runBlocking { koin.get<ExerciseApi>().getProfile() }

        assertEquals(200, response.code())
        assertEquals("jonas.berger", response.body()!!.casparId)
        assertNotEquals(oldToken, store.authToken)
        // One refresh between the rejected call and its retry.
        assertEquals(listOf("GET /api/profile", "POST /oauth/token", "GET /api/profile"), backend.requests)
    }
}
