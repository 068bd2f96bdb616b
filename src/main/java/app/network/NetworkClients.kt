package app.network

import app.network.interceptors.BaseUrlInterceptor
import app.network.interceptors.UserAgentInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Client for one service. The auth client has no AuthInterceptor and no LanguageInterceptor (both
 * null), so token calls never need a token themselves.
 */
fun createOkHttpClient(
    userAgentInterceptor: UserAgentInterceptor,
    baseUrlInterceptor: BaseUrlInterceptor,
    authInterceptor: Interceptor?,
    languageInterceptor: Interceptor?,
): OkHttpClient = OkHttpClient.Builder()
    .addInterceptor(userAgentInterceptor)
    .addInterceptor(baseUrlInterceptor)
    .apply { if (authInterceptor != null) addInterceptor(authInterceptor) }
    .apply { if (languageInterceptor != null) addInterceptor(languageInterceptor) }
    .build()

/**
 * Models with a checked-in *JsonAdapter are read by it; the others by reflection.
 */
val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

fun createRetrofit(okHttpClient: OkHttpClient, baseUrl: String): Retrofit = Retrofit.Builder()
    .client(okHttpClient)
    .baseUrl(baseUrl)
    .addConverterFactory(MoshiConverterFactory.create(moshi))
    .build()
