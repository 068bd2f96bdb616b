/*
 * Builds the "api" OkHttpClient through NetworkModule.provideJson, passing the user-agent,
 * language and shared auth interceptors plus the "api" BaseUrlInterceptor.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import okhttp3.OkHttpClient

internal val RepositoryFactory: Function2<Scope, ParametersHolder, OkHttpClient> = { scope, _ ->
    NetworkModule.provideJson(
        userAgentInterceptor = scope.get(),
        baseUrlInterceptor = scope.get(named("api")),
        authInterceptor = scope.get(),
        languageInterceptor = scope.get()
    )
}
