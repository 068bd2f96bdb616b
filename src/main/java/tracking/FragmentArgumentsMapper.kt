/*
 * Turns a platform Fragment into attributes built from its arguments, or an empty map while the
 * strategy is disabled. A value that is not an android.app.Fragment throws ClassCastException.
 */
package tracking

import android.app.Fragment

internal class FragmentArgumentsMapper (strategy: CompositeFragmentTracking) :
    Function1<Any, Map<String, Any?>> {

    private val strategy: CompositeFragmentTracking = strategy

    override fun invoke(value: Any): Map<String, Any?> {
        return if (strategy.enabled) {
            strategy.argumentAttributes((value as Fragment).getArguments())
        } else {
            emptyMap()
        }
    }
}
