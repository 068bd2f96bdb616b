/*
 * Supplies DisplayMetrics as a zero-argument function, resolving it from Koin each time it is
 * invoked.
 */
package camera

import android.util.DisplayMetrics
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class DisplayMetricsProvider(
    private val owner: KoinComponent,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?
) : Lambda<DisplayMetrics>(0), Function0<DisplayMetrics> {
    /**
     * The opt-in lets this getter use Koin API marked internal. It uses the owner's scope when
     * there is one, and otherwise the root scope.
     */
    @OptIn(KoinInternalApi::class)
    private val scope: Scope
        get() = (owner as? KoinScopeComponent)?.scope ?: owner.getKoin().scopeRegistry.rootScope
    override fun invoke(): DisplayMetrics = scope.get(DisplayMetrics::class, null, null)
}
