/*
 * Koin definition producing the AuthService Retrofit interface, aliased as PatientAuthService,
 * from the Retrofit instance bound under the "auth" name.
 */
package app.di

import app.network.api.AuthService as PatientAuthService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.create

internal object PatientAuthApiDefinition : Function2<Scope, ParametersHolder, PatientAuthService> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): PatientAuthService = scope.get<Retrofit>(qualifier = named("auth")).create()
}
