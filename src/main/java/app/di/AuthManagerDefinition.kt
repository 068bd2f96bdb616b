/*
 * Koin definition building an AuthInterceptor from the Android context plus two more dependencies
 * resolved from the scope, with their types inferred from the constructor.
 */
package app.di

import app.network.interceptors.AuthInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthManagerDefinition : Function2<Scope, ParametersHolder, AuthInterceptor> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): AuthInterceptor = AuthInterceptor(scope.androidContext(), scope.get(), scope.get())
}
