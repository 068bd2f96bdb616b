/*
 * Koin definition that assembles an OkHttpClient for auth calls. It resolves the user-agent
 * interceptor and the BaseUrlInterceptor bound under the "auth" name, then passes both to
 * createOkHttpClient with its last two arguments set to null.
 */
package app.di

import app.network.createOkHttpClient
import app.network.interceptors.BaseUrlInterceptor
import app.network.interceptors.UserAgentInterceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AuthRepositoryDefinition : Function2<Scope, ParametersHolder, OkHttpClient> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): OkHttpClient {
        val userAgentInterceptor: UserAgentInterceptor = scope.get()
        val baseUrlInterceptor: BaseUrlInterceptor = scope.get(qualifier = named("auth"))
        return createOkHttpClient(userAgentInterceptor, baseUrlInterceptor, null, null)
    }
}
