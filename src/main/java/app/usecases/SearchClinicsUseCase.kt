/*
 * Searches clinics through UserRepository using optional filters and emits the mapped results once
 * as a list, on the IO dispatcher.
 */
package app.usecases

import app.patient.repositories.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SearchClinicsUseCase : KoinComponent {

    private val service: UserRepository by inject()

    fun fetchSearchResults(query: String, location: String, category: String, country: String, state: String, order: String) =
        flow {
            val queryParams = mapOf(
                "query" to query,
                "location" to location,
                "category" to category,
                "country" to country,
                "state" to state,
                "sortBy" to order
            )

            // Any filter whose value is empty or is the literal text "null" is dropped, and the
            // rest go to searchClinics as name-value pairs. For example, query "knee" with
            // location "null" sends the query pair but not the location pair.
            val response = service.searchClinics(*queryParams
                .mapValues { (_, value) -> value.takeIf { !it.contentEquals("null") }
                    ?.takeIf(String::isNotEmpty) }
                .filterValues { it != null }
                .mapValues { (_, value) -> value!! }
                .toList()
                .toTypedArray()
            )
            // A result without an id uses the hash code of its name instead, and a missing
            // distance becomes 0.0.
            val results = response.map {
                RecommendedClinicSearchResult(
                    it.id ?: it.name.hashCode().toString(),
                    it.name ?: "",
                    it.distance ?: 0.0
                )
            }

            emit(results)
        }.flowOn(Dispatchers.IO)
}
