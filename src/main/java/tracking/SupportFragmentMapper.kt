/*
 * Turns a support library Fragment into attributes built from its arguments, or an empty map while
 * the strategy is disabled. Any other value throws ClassCastException.
 */
package tracking

import androidx.fragment.app.Fragment

internal class SupportFragmentMapper (strategy: CompositeFragmentTracking) :
    Function1<Any, Map<String, Any?>> {

    private val strategy: CompositeFragmentTracking = strategy

    override fun invoke(value: Any): Map<String, Any?> {
        return if (strategy.enabled) {
            strategy.argumentAttributes((value as Fragment).arguments)
        } else {
            emptyMap()
        }
    }
}
