package tracking

/**
 * Filters components and resolves a name for the accepted ones.
 *
 * @param T the type of component to filter.
 */
interface TrackingFilter<T : Any> {

    /**
     * Resolves a name for the given component, or null if it has none.
     */
    fun resolveName(target: T): String?

    /**
     * Tells whether the given component is accepted.
     */
    fun accept(target: T): Boolean
}
