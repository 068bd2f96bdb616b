package app.di

import ap.x_2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Both arguments resolve by type under "api" and never from the "auth" definitions.
 */
internal val ApiClientFactory: Function2<Scope, ParametersHolder, x_2> = { scope, _ ->
    NetworkModule.provideApiClient(scope.get(named("api")), scope.get(named("api")))
}
