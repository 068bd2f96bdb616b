// Stands in for Google Fit's request classes (play-services-fitness is not served) under the
// build's minified names: a_2 DataReadRequest (+ a_3 its builder), b_2 OnDataPointListener,
// c_2 SensorRequest (+ a_2 its builder).
package re

import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataType
import java.util.concurrent.TimeUnit

/** DataReadRequest: the types [e], from [a] to [b] (ms). */
class a_2(builder: a_3) {
    @JvmField val e: List<DataType> = builder.types.toList()
    @JvmField val a: Long = builder.start
    @JvmField val b: Long = builder.end

    class a_3 {
        internal val types = mutableListOf<DataType>()
        internal var start = 0L
        internal var end = 0L

        /** enableServerQueries. */
        @JvmField
        var k = false

        /** read(type). */
        fun d(type: DataType): a_3 = apply { types += type }

        /** setTimeRange. */
        fun e(start: Long, end: Long, unit: TimeUnit): a_3 = apply {
            check(start in 1..end) { "Invalid start time: $start" }
            this.start = unit.toMillis(start)
            this.end = unit.toMillis(end)
        }

        /** build. */
        fun c(): a_2 = a_2(this)
    }
}

/** OnDataPointListener. */
fun interface b_2 {
    fun a(dataPoint: DataPoint)
}

/** SensorRequest: the type [a], sampling [b] and reporting [c] intervals (µs). */
class c_2(builder: a_2, unused: Any?) {
    @JvmField val a: DataType? = builder.a
    @JvmField val b: Long = builder.b
    @JvmField val c: Long = builder.c

    class a_2 {
        @JvmField var a: DataType? = null
        @JvmField var b: Long = 0
        @JvmField var c: Long = 0
    }
}
