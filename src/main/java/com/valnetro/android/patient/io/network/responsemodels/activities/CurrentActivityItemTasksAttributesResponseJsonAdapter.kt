/*
 * Maps the five-number attributes object of a current activity item task to
 * CurrentActivityItemTasksAttributesResponse and back. Every field is a Long, so one Long adapter
 * from Moshi serves all of them. fromJson accepts keys in any order, keeps the last value of a
 * repeated key and skips unknown keys. It fails if any of the five values is null or absent.
 * toJson writes all five in a fixed order.
 */
package com.valnetro.android.patient.io.network.responsemodels.activities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CurrentActivityItemTasksAttributesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CurrentActivityItemTasksAttributesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "week_number",
        "steps_goal", "steps_submitted", "minutes_done")

    /**
     * Shared by all five fields; a number with a fraction, such as 12.5, or one beyond the Long
     * range fails the read instead of being rounded.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    override fun toString(): String =
        "GeneratedJsonAdapter(CurrentActivityItemTasksAttributesResponse)"

    override fun fromJson(reader: JsonReader): CurrentActivityItemTasksAttributesResponse {
        var id: Long? = null
        var weekNumber: Long? = null
        var stepsGoal: Long? = null
        var stepsSubmitted: Long? = null
        var minutesDone: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"week_number": 2, "id": 7, "steps_goal": 5000, "steps_submitted": 4200,
            // "minutes_done": 30, "note": "x"} sets id to 7 and weekNumber to 2 despite the order,
            // and "note" is skipped through the -1 branch.
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> weekNumber = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "weekNumber", "week_number", reader)
                2 -> stepsGoal = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "stepsGoal", "steps_goal", reader)
                3 -> stepsSubmitted = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "stepsSubmitted", "steps_submitted", reader)
                4 -> minutesDone = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "minutesDone", "minutes_done", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only here, after the whole object has been read; leaving out
        // "minutes_done" therefore fails with a JsonDataException that names minutesDone and the
        // key.
        return CurrentActivityItemTasksAttributesResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            weekNumber = weekNumber ?: throw Util.missingProperty("weekNumber",
                "week_number", reader),
            stepsGoal = stepsGoal ?: throw Util.missingProperty("stepsGoal", "steps_goal",
                reader),
            stepsSubmitted = stepsSubmitted ?: throw Util.missingProperty("stepsSubmitted",
                "steps_submitted", reader),
            minutesDone = minutesDone ?: throw Util.missingProperty("minutesDone",
                "minutes_done", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CurrentActivityItemTasksAttributesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("week_number")
        longAdapter.toJson(writer, value.weekNumber)
        writer.name("steps_goal")
        longAdapter.toJson(writer, value.stepsGoal)
        writer.name("steps_submitted")
        longAdapter.toJson(writer, value.stepsSubmitted)
        writer.name("minutes_done")
        longAdapter.toJson(writer, value.minutesDone)
        writer.endObject()
    }
}
