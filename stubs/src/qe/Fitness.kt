// Stands in for Google Fit's data classes (play-services-fitness is not served) under the build's
// minified names: a_2 DataSource, c_2 Field, g_2 Value, h_2 Device. Only the members called.
package qe

import com.google.android.gms.fitness.data.DataType

/** DataSource: its data type [a], device [d], stream identifier [f_4] and stream name [e]. */
class a_2(
    @JvmField val a: DataType,
    @JvmField val e: String = "",
    @JvmField val d: h_2? = null,
    /** 0 raw, 1 derived. */
    @JvmField val b: Int = 0,
) {
    @JvmField
    val f_4: String = "raw:${a.a}:$e"

    /** toDebugString. */
    fun f(): String = f_4
}

/** Field: its name [a]. */
class c_2(@JvmField val a: String) {
    override fun toString(): String = a

    companion object {
        @JvmField val STEPS = c_2("steps")
        @JvmField val DISTANCE = c_2("distance")
        @JvmField val CALORIES = c_2("calories")
        @JvmField val BPM = c_2("bpm")
        @JvmField val ACTIVITY = c_2("activity")
        @JvmField val DURATION = c_2("duration")
        @JvmField val INTENSITY = c_2("intensity")
        @JvmField val HEIGHT = c_2("height")
        @JvmField val WEIGHT = c_2("weight")
        @JvmField val PERCENTAGE = c_2("percentage")
        @JvmField val VOLUME = c_2("volume")
        @JvmField val AVERAGE = c_2("average")
        @JvmField val LATITUDE = c_2("latitude")
        @JvmField val LONGITUDE = c_2("longitude")
        @JvmField val SLEEP_SEGMENT_TYPE = c_2("sleep_segment_type")
        @JvmField val NUTRIENTS = c_2("nutrients")
        @JvmField val EXERCISE = c_2("exercise")
        @JvmField val REPETITIONS = c_2("repetitions")

        /** FIELD_CONFIDENCE. */
        @JvmField val f = c_2("confidence")

        /** FIELD_ACCURACY. */
        @JvmField val n = c_2("accuracy")
    }
}

/** Value: prints as the value it holds. */
class g_2(@JvmField val value: Any?) {
    override fun toString(): String = value.toString()
}

/** Device: its manufacturer and model. */
class h_2(@JvmField val a: String, @JvmField val b: String)
