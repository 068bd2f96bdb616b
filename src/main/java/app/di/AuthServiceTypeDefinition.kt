/*
 * Koin definition creating a BaseUrlInterceptor tied to ServiceType.Auth; its other two
 * constructor arguments are resolved from the scope by their inferred types.
 */
package app.di

import app.network.interceptors.BaseUrlInterceptor
import com.valnetro.android.patient.io.network.ServiceType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthServiceTypeDefinition : Function2<Scope, ParametersHolder, BaseUrlInterceptor> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): BaseUrlInterceptor
        = BaseUrlInterceptor(ServiceType.Auth, scope.get(), scope.get())
}
