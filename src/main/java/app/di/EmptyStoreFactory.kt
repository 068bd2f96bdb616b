/*
 * Builds an AuthRepository with its no-argument constructor; the scope and parameters are unused.
 */
package app.di

import app.patient.repositories.AuthRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val EmptyStoreFactory: Function2<Scope, ParametersHolder, AuthRepository> = { _, _ ->
    AuthRepository()
}
