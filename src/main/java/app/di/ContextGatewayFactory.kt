/*
 * Creates a UserProfileStore from the Android context that Koin was started with; Koin parameters
 * are ignored.
 */
package app.di

import app.storage.UserProfileStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ContextGatewayFactory: Function2<Scope, ParametersHolder, UserProfileStore> = { scope, _ ->
    UserProfileStore(scope.androidContext())
}
