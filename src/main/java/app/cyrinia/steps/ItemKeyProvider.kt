/*
 * Reads items[index], so an out-of-range index throws, then returns null as every key.
 */
package app.cyrinia.steps

import app.exercise4.ActivityItemResult

class ItemKeyProvider(
    contentType: (ActivityItemResult) -> Any?,
    private val items: List<ActivityItemResult>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
