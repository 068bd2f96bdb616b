/*
 * Forwards markNow and toString to the NanoTimeSource singleton.
 */
package app.time

object TimeSourceHolder {
    val source = NanoTimeSource

    public fun markNow(): com.google.common.reflect.b_2 = source.markNow()

    override fun toString(): String = source.toString()
}
