/*
 * Creates the BaseUrlInterceptor for ServiceType.API, resolving its other two constructor
 * arguments from the scope by inferred type.
 */
package app.di

import app.network.interceptors.BaseUrlInterceptor
import com.valnetro.android.patient.io.network.ServiceType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ApiServiceFactory: Function2<Scope, ParametersHolder, BaseUrlInterceptor> = { scope, _ ->
    BaseUrlInterceptor(ServiceType.API, scope.get(), scope.get())
}
