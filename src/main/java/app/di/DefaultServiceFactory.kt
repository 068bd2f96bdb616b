/*
 * Creates a new AuthTokenStore with no arguments, ignoring the scope and parameters.
 */
package app.di

import app.storage.AuthTokenStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val DefaultServiceFactory: Function2<Scope, ParametersHolder, AuthTokenStore> = { _, _ ->
    AuthTokenStore()
}
