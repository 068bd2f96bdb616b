/*
 * Converts ActivityItemTaskResponse to and from a JSON object of three long values. All fields
 * share one Long adapter. fromJson fills nullable locals by option index, skips unknown keys, and
 * throws when a key is null or missing. toJson writes id, steps_goal_weekly and steps_goal_daily
 * in that order.
 */
package com.valnetro.android.patient.io.network.responsemodels.activities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ActivityItemTaskResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivityItemTaskResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "steps_goal_weekly",
      "steps_goal_daily")

  /**
   * One adapter serves all three fields, since they share the Long type.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  override fun toString(): String = "GeneratedJsonAdapter(ActivityItemTaskResponse)"

  override fun fromJson(reader: JsonReader): ActivityItemTaskResponse {
    var id: Long? = null
    var stepsGoalWeekly: Long? = null
    var stepsGoalDaily: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON number that does not fit a long, or that has a fractional part, fails inside the
        // Long adapter before this null check is reached.
        0 -> id = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        1 -> stepsGoalWeekly = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("stepsGoalWeekly", "steps_goal_weekly", reader)
        2 -> stepsGoalDaily = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("stepsGoalDaily", "steps_goal_daily", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":3,"steps_goal_weekly":70000} ends the loop with stepsGoalDaily still
    // null, so construction throws missingProperty naming steps_goal_daily.
    return ActivityItemTaskResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        stepsGoalWeekly = stepsGoalWeekly ?: throw Util.missingProperty("stepsGoalWeekly",
            "steps_goal_weekly", reader),
        stepsGoalDaily = stepsGoalDaily ?: throw Util.missingProperty("stepsGoalDaily",
            "steps_goal_daily", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ActivityItemTaskResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("steps_goal_weekly")
    longAdapter.toJson(writer, value_.stepsGoalWeekly)
    writer.name("steps_goal_daily")
    longAdapter.toJson(writer, value_.stepsGoalDaily)
    writer.endObject()
  }
}
