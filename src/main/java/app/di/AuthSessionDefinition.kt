/*
 * Koin definition creating the CasparMessaging client, imported here as MessagingClient, from the
 * Android context and one dependency resolved from the scope by type.
 */
package app.di

import app.chat.CasparMessaging as MessagingClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthSessionDefinition : Function2<Scope, ParametersHolder, MessagingClient> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): MessagingClient = MessagingClient(scope.androidContext(), scope.get())
}
