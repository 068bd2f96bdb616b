/*
 * Captures System.nanoTime() readings as marks and turns them into elapsed durations packed into
 * one long, whose lowest bit selects nanoseconds or milliseconds. markNow() creates a Mark that
 * holds the start reading and its source. The Mark's f() measures the time since then, encodes it,
 * and runs it through an addition with a zero offset that applies the overflow and unit rules.
 */
package app.time

import androidx.compose.ui.input.pointer.l_2
import app.duration.ResultUtils
import app.ranges.RangeUtils
import com.google.common.reflect.b_2
import java.util.Objects
import kotlin.time.DurationUnit

abstract class TimeSourceBase(
    val unit: DurationUnit,
) {
    open fun markNow(): b_2 = Mark(System.nanoTime(), this, 0L)

    class Mark(
        val startedAt: Long,
        val owner: TimeSourceBase,
        offset: Long,
    ): b_2() {
        // Elapsed time since the mark as an encoded duration value, plus a zero offset.
        override fun f(): Long {
            // The cast throws ClassCastException unless the owner is NanoTimeSource.
            Objects.requireNonNull(owner as NanoTimeSource)
            val elapsed = System.nanoTime() - startedAt
            val ownerUnit = owner.unit
            val nanos = DurationUnit.NANOSECONDS
            val limit = l_2.j(4611686018426999999L, nanos, ownerUnit)
            // Elapsed values within ±limit keep the nanosecond form; larger values become
            // milliseconds clamped to ±4611686018427387903.
            var result: Long = if (-limit <= elapsed && elapsed <= limit) {
                ResultUtils.fromNanos(l_2.j(elapsed, ownerUnit, nanos))
            } else {
                ResultUtils.fromMillis(
                    RangeUtils.coerceIn(
                        l_2.i(elapsed, ownerUnit, DurationUnit.MILLISECONDS),
                        -4611686018427387903L,
                        4611686018427387903L,
                    )
                )
            }

            val zeroOffset = 0L
            if (DurationMath.isInfinite(result)) {
                if (DurationMath.isInfinite(zeroOffset) && (zeroOffset xor result) < 0L) {
                    throw IllegalArgumentException("Summing infinite durations of different signs yields an undefined result.")
                }
            } else if (DurationMath.isInfinite(zeroOffset)) {
                result = zeroOffset
            } else {
                // The lowest bit holds the unit of the encoded value.
                val resultUnitBit = result.toInt() and 1
                if (resultUnitBit == (zeroOffset.toInt() and 1)) {
                    // Shifting right drops the unit bit and leaves the signed magnitude; for 5 ns
                    // plus the zero offset, sum is 5 and fromNanos(5) rebuilds the same value.
                    val sum = (result shr 1) + (zeroOffset shr 1)
                    result = if (DurationMath.isInNanos(result)) {
                        if (-4611686018426999999L <= sum && sum < 4611686018427000000L) {
                            ResultUtils.fromNanos(sum)
                        } else {
                            ResultUtils.fromMillis(sum / 1000000)
                        }
                    } else if (-4611686018426L <= sum && sum < 4611686018427L) {
                        ResultUtils.fromNanos(sum * 1000000)
                    } else {
                        ResultUtils.fromMillis(RangeUtils.coerceIn(sum, -4611686018427387903L, 4611686018427387903L))
                    }
                } else if (resultUnitBit == 1) {
                    result = DurationMath.addMixedUnits(result shr 1, zeroOffset shr 1)
                } else {
                    result = DurationMath.addMixedUnits(zeroOffset shr 1, result shr 1)
                }
            }
            return result
        }
    }
}
