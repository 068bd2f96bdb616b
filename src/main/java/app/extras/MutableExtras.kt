package app.extras

/**
 * Extras whose values can be set against keys.
 */
internal class MutableExtras(
    initialExtras: Extras = Extras.EmptyExtras.EMPTY
) : Extras() {
    /**
     * Initialise the map with given extras.
     */
    init {
        // Copies the entries into this object's own map, so later sets never change initialExtras.
        // The stored values themselves are shared, not copied.
        values.putAll(initialExtras.values)
    }

    /**
     * Retrieves value stored against [key].
     *
     * @param [key] Key to be used to look up the value.
     * @return The value associated with [key], null otherwise.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun <T> get(key: Key<T>): T? = values[key] as T?

    /**
     * Stores [value] in this object associated with [key]. The value can be retrieved
     * later by calling [get] with the same key.
     *
     * @param [key] Key in this object to associate [value] with. If the key already
     * exists, its value will be replaced.
     * @param [value] Value to store.
     */
    operator fun <T> set(key: Key<T>, value: T) {
        // A null value is kept as an entry, yet get returns null for it, the same as for an unset
        // key.
        values[key] = value
    }
}
