/*
 * Koin definition that builds a Retrofit instance. It resolves the OkHttpClient and the String
 * that are both bound under the "auth" name and passes them to createRetrofit.
 */
package app.di

import app.network.createRetrofit
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object AuthTokenProviderDefinition : Function2<Scope, ParametersHolder, Retrofit> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): Retrofit {
        val okHttpClient = scope.get<OkHttpClient>(qualifier = named("auth"))
        val authApi = scope.get<String>(qualifier = named("auth"))
        return createRetrofit(okHttpClient, authApi)
    }
}
