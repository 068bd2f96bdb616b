/*
 * Koin definition that ignores its scope and parameters and builds a new SurveyRepository each
 * time it is invoked.
 */
package app.di

import app.patient.repositories.SurveyRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountStoreDefinition : Function2<Scope, ParametersHolder, SurveyRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): SurveyRepository = SurveyRepository()
}
