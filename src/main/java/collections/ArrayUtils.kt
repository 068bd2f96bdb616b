/*
 * Copies an array into a new mutable ArrayList in the same order; an empty array gives an empty
 * list.
 */
package collections

object ArrayUtils {
    @JvmStatic
    fun <T> toArrayList(items: Array<T>): ArrayList<T> = arrayListOf(*items)
}
