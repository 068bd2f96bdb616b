/*
 * Koin definition returning ApiEndpoint.Production.authApi as a String; it ignores both the scope
 * and the parameters it is given.
 */
package app.di

import com.valnetro.android.patient.io.network.ApiEndpoint
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthApiDefinition : Function2<Scope, ParametersHolder, String> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): String = ApiEndpoint.Production.authApi
}
