package app.extras

/**
 * Base class for extras.
 *
 * Holds values set against typed [Key]s. A value stored against a [Key] of type [T] is of type [T].
 */
sealed class Extras {
    /**
     * Interface for keys that can be used to set or get an [Extras] value.
     *
     * @param [T] type of the value.
     */
    interface Key<T>

    /**
     * Values set against keys.
     */
    val values = mutableMapOf<Key<*>, Any?>()

    /**
     * Retrieves the value for [key]. If the key isn't set, will return null.
     * @param [key] the key for which we want to get the value
     * @return the value set for [key], null if not set.
     */
    abstract operator fun <T> get(key: Key<T>): T?

    /**
     * State holder for Extras that are empty.
     */
    class EmptyExtras private constructor(): Extras() {
        /**
         * The private constructor makes EMPTY the only instance, so every caller shares it. get
         * ignores values and always returns null, whatever the map holds.
         */
        companion object {
            /**
             * The default empty instance of [EmptyExtras]
             */
            val EMPTY: EmptyExtras = EmptyExtras()
        }

        /**
         * Returns null for any given [key].
         *
         * @param [key] - not used
         * @return - null (always)
         */
        override operator fun <T> get(key: Key<T>): T? = null
    }
}
