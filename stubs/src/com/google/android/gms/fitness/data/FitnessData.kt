// Stands in for Google Fit's DataType, DataPoint, DataSet and Bucket (play-services-fitness is not
// served): the members called, with the minified names the build uses beside the readable ones.
// A DataType is its name [a], its read scope [c] and its fields [b].
package com.google.android.gms.fitness.data

import java.util.concurrent.TimeUnit
import qe.c_2 as Field

class DataType(
    @JvmField val a: String,
    @JvmField val c: String?,
    vararg fields: Field,
) {
    @JvmField
    val b: List<Field> = fields.toList()

    @JvmField
    val name: String = a

    override fun toString(): String = a

    companion object {
        private const val ACTIVITY = "https://www.googleapis.com/auth/fitness.activity.read"
        private const val BODY = "https://www.googleapis.com/auth/fitness.body.read"
        private const val LOCATION = "https://www.googleapis.com/auth/fitness.location.read"
        private const val NUTRITION = "https://www.googleapis.com/auth/fitness.nutrition.read"
        private const val SLEEP = "https://www.googleapis.com/auth/fitness.sleep.read"
        private const val HEART = "https://www.googleapis.com/auth/fitness.heart_rate.read"

        @JvmField val TYPE_STEP_COUNT_DELTA = DataType("com.google.step_count.delta", ACTIVITY, Field.STEPS)
        @JvmField val TYPE_DISTANCE_DELTA = DataType("com.google.distance.delta", LOCATION, Field.DISTANCE)
        @JvmField val TYPE_CALORIES_EXPENDED = DataType("com.google.calories.expended", ACTIVITY, Field.CALORIES)
        @JvmField val TYPE_MOVE_MINUTES = DataType("com.google.active_minutes", ACTIVITY, Field.DURATION)
        @JvmField val TYPE_HEART_RATE_BPM = DataType("com.google.heart_rate.bpm", HEART, Field.BPM)
        @JvmField val TYPE_HEART_POINTS = DataType("com.google.heart_minutes", ACTIVITY, Field.INTENSITY)
        @JvmField val TYPE_ACTIVITY_SEGMENT = DataType("com.google.activity.segment", ACTIVITY, Field.ACTIVITY)
        @JvmField val TYPE_SLEEP_SEGMENT = DataType("com.google.sleep.segment", SLEEP, Field.SLEEP_SEGMENT_TYPE)
        @JvmField val TYPE_WORKOUT_EXERCISE = DataType("com.google.activity.exercise", ACTIVITY, Field.EXERCISE, Field.REPETITIONS)
        @JvmField val TYPE_LOCATION_SAMPLE = DataType("com.google.location.sample", LOCATION, Field.LATITUDE, Field.LONGITUDE)
        @JvmField val TYPE_WEIGHT = DataType("com.google.weight", BODY, Field.WEIGHT)
        @JvmField val TYPE_HEIGHT = DataType("com.google.height", BODY, Field.HEIGHT)
        @JvmField val TYPE_BODY_FAT_PERCENTAGE = DataType("com.google.body.fat.percentage", BODY, Field.PERCENTAGE)
        @JvmField val TYPE_ESTIMATED_BMR = DataType("com.google.calories.bmr", ACTIVITY, Field.CALORIES)
        @JvmField val TYPE_HYDRATION = DataType("com.google.hydration", NUTRITION, Field.VOLUME)
        @JvmField val AGGREGATE_STEP_COUNT_DELTA = TYPE_STEP_COUNT_DELTA
        @JvmField val AGGREGATE_DISTANCE_DELTA = TYPE_DISTANCE_DELTA
        @JvmField val AGGREGATE_CALORIES_EXPENDED = TYPE_CALORIES_EXPENDED
        @JvmField val AGGREGATE_MOVE_MINUTES = TYPE_MOVE_MINUTES
        @JvmField val AGGREGATE_HEART_RATE_SUMMARY = DataType("com.google.heart_rate.summary", HEART, Field.AVERAGE)
        @JvmField val AGGREGATE_HEART_POINTS = DataType("com.google.heart_minutes.summary", ACTIVITY, Field.INTENSITY)
        @JvmField val AGGREGATE_LOCATION_BOUNDING_BOX = DataType("com.google.location.bounding_box", LOCATION, Field.LATITUDE, Field.LONGITUDE)
        @JvmField val AGGREGATE_NUTRITION_SUMMARY = DataType("com.google.nutrition.summary", NUTRITION, Field.NUTRIENTS)
        @JvmField val AGGREGATE_BASAL_METABOLIC_RATE_SUMMARY = DataType("com.google.calories.bmr.summary", ACTIVITY, Field.AVERAGE)
        @JvmField val AGGREGATE_BODY_FAT_PERCENTAGE_SUMMARY = DataType("com.google.body.fat.percentage.summary", BODY, Field.AVERAGE)
        @JvmField val AGGREGATE_HEIGHT_SUMMARY = DataType("com.google.height.summary", BODY, Field.AVERAGE)
        @JvmField val AGGREGATE_WEIGHT_SUMMARY = DataType("com.google.weight.summary", BODY, Field.AVERAGE)
        @JvmField val AGGREGATE_HYDRATION = TYPE_HYDRATION

        // The build's minified names, each the readable type it is read as.
        @JvmField val e = TYPE_STEP_COUNT_DELTA
        @JvmField val f = TYPE_ACTIVITY_SEGMENT
        @JvmField val g = TYPE_SLEEP_SEGMENT
        @JvmField val h = TYPE_CALORIES_EXPENDED
        @JvmField val i = TYPE_ESTIMATED_BMR
        @JvmField val k = TYPE_HEART_RATE_BPM
        @JvmField val l = TYPE_LOCATION_SAMPLE
        @JvmField val m = TYPE_DISTANCE_DELTA
        @JvmField val o_2 = TYPE_HEIGHT
        @JvmField val p = TYPE_WEIGHT
        @JvmField val A = TYPE_BODY_FAT_PERCENTAGE
        @JvmField val C = TYPE_HYDRATION
        @JvmField val D = TYPE_WORKOUT_EXERCISE
        @JvmField val E = TYPE_MOVE_MINUTES
        @JvmField val F = AGGREGATE_MOVE_MINUTES
        @JvmField val I = AGGREGATE_STEP_COUNT_DELTA
        @JvmField val J = AGGREGATE_DISTANCE_DELTA
        @JvmField val K = AGGREGATE_CALORIES_EXPENDED
        @JvmField val L = TYPE_HEART_POINTS
        @JvmField val M = AGGREGATE_HEART_RATE_SUMMARY
        @JvmField val N = AGGREGATE_HEART_POINTS
        @JvmField val O = AGGREGATE_LOCATION_BOUNDING_BOX
        @JvmField val U = AGGREGATE_NUTRITION_SUMMARY
    }
}

/**
 * DataPoint: its data source [a], start and end (nanoseconds; end also as [b]) and a value per
 * field. [g] gives the original data source.
 */
class DataPoint(
    @JvmField val a: qe.a_2,
    private val startNanos: Long,
    @JvmField val b: Long,
    private val values: Map<Field, Any?>,
) {
    /** getValue(field). */
    fun i(field: Field): qe.g_2? = if (values.containsKey(field)) qe.g_2(values[field]) else null

    /** getStartTime(unit). */
    fun h(unit: TimeUnit): Long = unit.convert(startNanos, TimeUnit.NANOSECONDS)

    /** getEndTime(unit). */
    fun f(unit: TimeUnit): Long = unit.convert(b, TimeUnit.NANOSECONDS)

    /** getOriginalDataSource. */
    fun g(): qe.a_2 = a

    companion object {
        /** A point of [type] from [startMillis] to [endMillis] with the values by field. */
        @JvmStatic
        fun of(type: DataType, startMillis: Long, endMillis: Long, vararg values: Pair<Field, Any?>): DataPoint =
            DataPoint(qe.a_2(type, "stand-in"), TimeUnit.MILLISECONDS.toNanos(startMillis), TimeUnit.MILLISECONDS.toNanos(endMillis), values.toMap())
    }
}

/** DataSet: its data source [b] and points [g]. */
class DataSet(@JvmField val b: qe.a_2, private val points: List<DataPoint>) {
    fun g(): List<DataPoint> = points
}

/** Bucket: the data sets of one time bucket. */
class Bucket(@JvmField val e: List<DataSet>)
