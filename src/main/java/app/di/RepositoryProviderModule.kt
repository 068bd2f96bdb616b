/*
 * Koin definition that ignores its scope and parameters and returns a new UserRepository each time
 * it is invoked.
 */
package app.di

import app.patient.repositories.UserRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RepositoryProviderModule : Function2<Scope, ParametersHolder, UserRepository> {
  override fun invoke(
    p1: Scope,
    p2: ParametersHolder
  ): UserRepository = UserRepository()
}
