/*
 * Koin definition creating the ExerciseApi Retrofit service, aliased as PatientApiService, from
 * the Retrofit bound under the "api" name via the reified create extension.
 */
package app.di

import com.valnetro.android.patient.io.network.api.ExerciseApi as PatientApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.create

internal object PatientApiDefinition : Function2<Scope, ParametersHolder, PatientApiService> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): PatientApiService = scope.get<Retrofit>(qualifier = named("api")).create()
}
