package app.usecases

import app.exercise4.ConversionRule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun GetConversionRulesUseCase.updateConversionRulesWithDefaultValues(conversionRules: List<ConversionRule>): Flow<Unit> =
    flow {
        val s = conversionRulesService
        // Seed the defaults only when no rules are stored yet
        if (s.conversionRuleDao.value.getAll().isEmpty()) {
            s.updateConversionRules(conversionRules)
        }
        // Emits Unit whether or not defaults were written, so collectors get one value either way.
        emit(Unit)
    }
