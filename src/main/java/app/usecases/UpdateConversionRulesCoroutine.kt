/*
 * Extension on GetConversionRulesUseCase that, when collected, hands the rules to its
 * conversionRulesService and then emits Unit to mark completion.
 */
package app.usecases

import app.exercise4.ConversionRule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun GetConversionRulesUseCase.updateConversionRules(conversionRules: List<ConversionRule>): Flow<Unit> =
    flow {
        conversionRulesService.updateConversionRules(conversionRules)
        emit(Unit)
    }
