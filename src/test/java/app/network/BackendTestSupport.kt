package app.network

import android.content.SharedPreferences
import app.di.AuthApiDefinition
import app.di.AuthPreferencesFactory
import app.di.AuthRepositoryDefinition
import app.di.AuthServiceTypeDefinition
import app.di.AuthTokenProviderDefinition
import app.di.ApiServiceFactory
import app.di.ContextCacheFactory
import app.di.ContextGatewayFactory
import app.di.ContextHelperFactory
import app.di.ContextServiceFactory
import app.di.DefaultServiceFactory
import app.di.ProductionEndpointFactory
import app.network.api.AuthService
import app.network.interceptors.BaseUrlInterceptor
import app.network.interceptors.UserAgentInterceptor
import app.patient.repositories.AuthRepository
import app.storage.AuthTokenStore
import app.storage.CasparPrefs
import app.storage.DebugPrefs
import app.storage.UserProfileStore
import app.storage.VisitedUsersStore
import backend.BackendStandIn
import com.valnetro.android.patient.io.network.ApiEndpoint
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.create

/**
 * The app's auth stack from its own Koin definitions (AppModules itself is not in the build yet),
 * pointed at a back-end stand-in through the app's endpoint choice: DebugPrefs Local + local URL.
 */
object BackendTestSupport {
    private val authModule = module {
        single<SharedPreferences>(definition = AuthPreferencesFactory)
        factory<AuthTokenStore>(definition = DefaultServiceFactory)
        single<DebugPrefs>(definition = ContextServiceFactory)
        single<CasparPrefs>(definition = ContextCacheFactory)
        single<VisitedUsersStore>(definition = ContextHelperFactory)
        single<UserProfileStore>(definition = ContextGatewayFactory)
        factory<ApiEndpoint>(definition = ProductionEndpointFactory)
        factory { UserAgentInterceptor() }
        single<BaseUrlInterceptor>(named("api"), definition = ApiServiceFactory)
        single<BaseUrlInterceptor>(named("auth"), definition = AuthServiceTypeDefinition)
        single<String>(named("auth"), definition = AuthApiDefinition)
        factory<OkHttpClient>(named("auth"), definition = AuthRepositoryDefinition)
        single<Retrofit>(named("auth"), definition = AuthTokenProviderDefinition)
        factory<AuthService> { get<Retrofit>(named("auth")).create() }
        single { AuthRepository() }
    }

    /** Starts a stand-in on a free port and points the app's endpoint setting at it. */
    fun start(): BackendStandIn {
        val backend = BackendStandIn.fromFile("stubs/data/backend-seed.json").start()
        loadKoinModules(authModule)
        val debugPrefs = GlobalContext.get().get<DebugPrefs>()
        debugPrefs.setLocalUrl(backend.url)
        debugPrefs.setApiEndpoint(ApiEndpoint.Local)
        return backend
    }
}
