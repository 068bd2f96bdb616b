/*
 * Loads the countries through the injected UserRepository's api as a cold Flow, which sends the
 * request only when collected and emits one list.
 */
package app.usecases

import app.di.requestWithExceptionCheck
import app.di.unwrapOrThrow
import app.exercise4.Country
import app.patient.repositories.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetCountriesUseCase : KoinComponent {
    private val apiClient: UserRepository by inject()
    fun getCountries(): Flow<List<Country>> =
        flow {
            requestWithExceptionCheck {
                val response = apiClient.api.getCountries()
                // Only the id and name of each entry carry over into Country; an empty response
                // list is still emitted.
                val countries =
                    response.unwrapOrThrow().countries.map { Country(it.id, it.name) }
                emit(countries)
            }
        }
}
