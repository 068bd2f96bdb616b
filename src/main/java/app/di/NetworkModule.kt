/*
 * Provides factory functions for the network objects: an OkHttpClient from four interceptors, a
 * Retrofit from that client and a base URL, and two services from that Retrofit, so calls must
 * follow that order.
 */
package app.di

import app.network.api.AuthService
import app.network.createOkHttpClient
import app.network.createRetrofit
import app.network.interceptors.AuthInterceptor
import app.network.interceptors.BaseUrlInterceptor
import app.network.interceptors.LanguageInterceptor
import app.network.interceptors.UserAgentInterceptor
import com.valnetro.android.patient.io.network.api.ExerciseApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.create

/**
 * Builders the Koin definitions call: client, Retrofit and the two services.
 */
object NetworkModule {
    /**
     * The auth and language interceptors may be null; they are passed on to createOkHttpClient as
     * they are.
     */
    fun provideJson(
        userAgentInterceptor: UserAgentInterceptor,
        baseUrlInterceptor: BaseUrlInterceptor,
        authInterceptor: AuthInterceptor?,
        languageInterceptor: LanguageInterceptor?,
    ): OkHttpClient = createOkHttpClient(userAgentInterceptor, baseUrlInterceptor, authInterceptor, languageInterceptor)

    fun provideApiClient(json: OkHttpClient, apiURL: String): Retrofit = createRetrofit(json, apiURL)

    /**
     * The reified retrofit2 create() extension takes the service interface from the declared
     * return type, so these functions need their explicit return types.
     */
    fun provideExerciseApi(retrofit: Retrofit): ExerciseApi = retrofit.create()

    fun provideAuthService(retrofit: Retrofit): AuthService = retrofit.create()
}
