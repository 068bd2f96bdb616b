/*
 * Koin definition returning a new LanguageInterceptor with no dependencies; the scope and
 * parameters passed in are ignored.
 */
package app.di

import app.network.interceptors.LanguageInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthStateDefinition : Function2<Scope, ParametersHolder, LanguageInterceptor> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): LanguageInterceptor = LanguageInterceptor()
}
