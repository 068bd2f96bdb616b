/*
 * Serves as a Koin definition: it ignores the scope and parameters and constructs a new
 * UserAgentInterceptor on every invocation.
 */
package app.di

import app.network.interceptors.UserAgentInterceptor
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FactoryProviderModule : Function2<Scope, ParametersHolder, UserAgentInterceptor> {
  override fun invoke(
    p1: Scope,
    p2: ParametersHolder
  ): UserAgentInterceptor = UserAgentInterceptor()
}
