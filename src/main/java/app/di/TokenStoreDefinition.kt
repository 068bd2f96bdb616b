/*
 * Koin definition that creates an ActivityItemResultsService with no arguments, ignoring the scope
 * and parameters it receives.
 */
package app.di

import app.patient.repositories.ActivityItemResultsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TokenStoreDefinition : Function2<Scope, ParametersHolder, ActivityItemResultsService> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ActivityItemResultsService = ActivityItemResultsService()
}
