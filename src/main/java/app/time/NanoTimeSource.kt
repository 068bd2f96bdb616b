/*
 * Singleton time source in nanoseconds that uses the System.nanoTime marks inherited from
 * TimeSourceBase.
 */
package app.time

import kotlin.time.DurationUnit

object NanoTimeSource : TimeSourceBase(DurationUnit.NANOSECONDS) {
    override fun toString(): String = "TimeSource(System.nanoTime())"
}
