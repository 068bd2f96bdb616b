package com.valnetro.android.patient

import app.di.ApiUrlFactory
import app.network.BackendTestSupport
import app.network.createOkHttpClient
import app.network.createRetrofit
import app.network.interceptors.BaseUrlInterceptor
import app.network.interceptors.UserAgentInterceptor
import app.patient.repositories.AuthRepository
import app.patient.repositories.TherapyExerciseRepository
import app.patient.repositories.UserRepository
import app.storage.AuthTokenStore
import app.storage.MessagingStore
import backend.BackendStandIn
import com.valnetro.android.patient.io.network.api.ExerciseApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.create

/**
 * The patient API on top of BackendTestSupport's auth stack, as the app's AppModules lays it out
 * ("api" base URL interceptor, Retrofit on the app's client builders); the bearer token comes from
 * the app's AuthTokenStore (AuthInterceptor, which also refreshes, is not in the build yet).
 */
object ApiTestSupport {
    private val apiModule = module {
        single<String>(named("api"), definition = ApiUrlFactory)
        factory<ExerciseApi> {
            val tokens = get<AuthTokenStore>()
            val bearer = Interceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${tokens.authToken}").build())
            }
            val client = createOkHttpClient(UserAgentInterceptor(), get<BaseUrlInterceptor>(named("api")), bearer, null)
            createRetrofit(client, get(named("api"))).create()
        }
        single { UserRepository() }
        single { TherapyExerciseRepository() }
        factory { MessagingStore(androidContext()) }
    }

    /** Starts the stand-in, points the app at it and signs the seed's patient in. */
    fun startSignedIn(): BackendStandIn {
        val backend = BackendTestSupport.start()
        loadKoinModules(apiModule)
        runBlocking { GlobalContext.get().get<AuthRepository>().login("jonas.berger", "Knee-Plan-2024").first() }
        backend.requests.clear()
        return backend
    }
}
