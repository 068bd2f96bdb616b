/*
 * Supplies the "api" base URL string, always the production endpoint's api value.
 */
package app.di

import com.valnetro.android.patient.io.network.ApiEndpoint
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ApiUrlFactory: Function2<Scope, ParametersHolder, String> = { _, _ ->
    ApiEndpoint.Production.api
}
