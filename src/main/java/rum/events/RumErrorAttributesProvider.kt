package rum.events

import sn.a0_2
import sn.e0_2

/**
 * Provides custom attributes for RUM events.
 */
interface RumErrorAttributesProvider {
    /**
     * Returns extra attributes computed from method, code and stack.
     */
    fun provideAttributes(method: a0_2, code: e0_2, stack: Throwable): Map<String, Any?>
}
