/*
 * Supplies the ConversionRuleDao as a zero-argument function, resolving it from Koin again on
 * every invoke rather than holding an instance.
 */
package app.patient.repositories

import app.conversion.ConversionRuleDao
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class ConversionRuleStoreInitializer(
    private val owner: KoinComponent,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?
) : Lambda<ConversionRuleDao>(0), Function0<ConversionRuleDao> {
    /**
     * Prefers the owner's scope when the owner is a KoinScopeComponent and falls back to the root
     * scope otherwise.
     */
    private val scope: Scope
        get() = (owner as? KoinScopeComponent)?.scope ?: owner.getKoin().scopeRegistry.rootScope
    override fun invoke(): ConversionRuleDao = scope.get(ConversionRuleDao::class, null, null)
}
