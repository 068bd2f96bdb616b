/*
 * Supplies conversion rules in two ways: from the service's local DAO, or from a remote request
 * that is emitted as a flow on the IO dispatcher.
 */
package app.usecases

import app.conversion.ConversionRuleTable
import app.di.requestWithExceptionCheck
import app.exercise4.ConversionRule
import app.patient.repositories.ActivityItemResultsService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetConversionRulesUseCase : KoinComponent {

    private val service: ActivityItemResultsService by inject()

    internal val conversionRulesService get() =
        service

    /**
     * Reads every stored row straight from the DAO, with no network request.
     */
    suspend fun fetchConversionRules(): List<ConversionRuleTable> {
        val rulesDao = service.conversionRuleDao.value

        return rulesDao.getAll()
    }

    fun getConversionRules() = flow {
        requestWithExceptionCheck {
            val response = conversionRulesService.getConversionRules()

            // Each response entry becomes a ConversionRule holding its id, type, slope and
            // intercept, in the same order as the response.
            emit(response.data.map { ConversionRule(it.id, it.attributes.type, it.attributes.slope, it.attributes.intercept) })
        }
    }.flowOn(Dispatchers.IO)
}
