/*
 * Holds two definitions that both point at the production endpoint: one yields the ApiEndpoint
 * itself, and the other yields its auth API URL.
 */
package app.di

import com.valnetro.android.patient.io.network.ApiEndpoint
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ProductionEndpointFactory: Function2<Scope, ParametersHolder, ApiEndpoint> = { _, _ ->
    ApiEndpoint.Production
}

internal val AuthApiDefinition: Function2<Scope, ParametersHolder, String> = { _, _ ->
    ApiEndpoint.Production.authApi
}
