/*
 * Stateless key function that returns null for every index.
 */
package app.cyrinia.steps

object NullKeyProvider : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
