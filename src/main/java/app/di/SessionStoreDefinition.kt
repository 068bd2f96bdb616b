/*
 * Koin definition returning a freshly constructed MessagingRepository; it needs nothing from the
 * scope or its parameters.
 */
package app.di

import app.patient.repositories.MessagingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionStoreDefinition : Function2<Scope, ParametersHolder, MessagingRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): MessagingRepository = MessagingRepository()
}
