/*
 * Builds the "api" Retrofit by passing NetworkModule.provideApiClient two arguments, both resolved
 * under "api" with types inferred from its parameters.
 */
package app.di

import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal val ApiClientFactory: Function2<Scope, ParametersHolder, Retrofit> = { scope, _ ->
    NetworkModule.provideApiClient(scope.get(named("api")), scope.get(named("api")))
}
