package app.network.interceptors

import android.content.Context
import app.network.BackendTestSupport
import app.network.createOkHttpClient
import app.network.createRetrofit
import app.patient.repositories.AuthRepository
import app.storage.AuthTokenStore
import backend.BackendStandIn
import com.valnetro.android.patient.io.network.ApiEndpoint
import com.valnetro.android.patient.io.network.api.ExerciseApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.create

/**
 * AuthInterceptor on the API client: a 401 with a stored token refreshes the token once and sends
 * the request again. AuthInterceptor is built only once features/auth/LoginActivity is in the
 * build, so it is looked up by name and the test is skipped until then.
 */
@RunWith(RobolectricTestRunner::class)
class AuthInterceptorTest {
    private lateinit var backend: BackendStandIn
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        backend = BackendTestSupport.start()
    }

    @After
    fun tearDown() {
        stopKoin()
        if (::backend.isInitialized) backend.shutdown()
    }

    @Test
    fun refreshesOnceOn401() {
        val type = runCatching { Class.forName("app.network.interceptors.AuthInterceptor") }.getOrNull()
        assumeTrue("AuthInterceptor is not in the build yet", type != null)
        val store = koin.get<AuthTokenStore>()
        val repository = koin.get<AuthRepository>()
        runBlocking { repository.login("jonas.berger", "Knee-Plan-2024").first() }
        val interceptor = type!!.getConstructor(Context::class.java, AuthTokenStore::class.java, AuthRepository::class.java)
            .newInstance(RuntimeEnvironment.getApplication(), store, repository) as Interceptor
        val client = createOkHttpClient(UserAgentInterceptor(), koin.get(named("api")), interceptor, null)
        val api = createRetrofit(client, ApiEndpoint.Production.api).create<ExerciseApi>()
        val oldToken = store.authToken
        backend.expireAccessTokens()
        backend.requests.clear()

        val response = runBlocking { api.getProfile() }

        assertEquals(200, response.code())
        assertEquals("jonas.berger", response.body()!!.casparId)
        assertNotEquals(oldToken, store.authToken)
        assertEquals(listOf("GET /api/profile", "POST /oauth/token", "GET /api/profile"), backend.requests)
    }
}
