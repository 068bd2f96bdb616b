/*
 * Converts a therapy plan JSON object to and from TherapyPlanResponse using Moshi. fromJson reads
 * keys in any order into nullable locals, hands each value to a per-type adapter taken from the
 * Moshi instance at construction, then builds the response and throws if a required key never
 * appeared. toJson writes all ten keys in a fixed order under their snake_case names. The
 * patient_uuid, title, start_date, end_date and state fields share one String adapter for both
 * reading and writing.
 */
package com.valnetro.android.patient.io.network.responsemodels.therapy

import com.valnetro.android.patient.io.network.responsemodels.activities.ActivityItemTaskResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes a [TherapyPlanResponse] as JSON.
 */
class TherapyPlanResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TherapyPlanResponse>() {

  /**
   * The position of each name here is the index selectName returns in fromJson; for example
   * "state" is index 8, so inserting a name shifts every later case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "patient_uuid", "title",
    "start_date", "end_date", "feedback", "week_num", "exercise_days", "state", "activity_item_tasks")

  /**
   * The adapters are looked up once, when this adapter is built, and are reused for every read and
   * write.
   */
  private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
    emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
    emptySet(), "patientUuid")

  private val feedbackAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
    emptySet(), "feedback")

  /**
   * Uses the boxed Integer type, so JSON null for week_num comes back as null instead of failing.
   */
  private val weekNumAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "weekNum")

  /**
   * The list type is built with Types.newParameterizedType because a Class object alone can't
   * carry the ExerciseDaysResponse element type.
   */
  private val exerciseDaysAdapter: JsonAdapter<List<ExerciseDaysResponse>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, ExerciseDaysResponse::class.java),
      emptySet(), "exerciseDays")

  private val activityItemTasksAdapter: JsonAdapter<List<ActivityItemTaskResponse>> = moshi.adapter(
    Types.newParameterizedType(List::class.java, ActivityItemTaskResponse::class.java),
    emptySet(), "activityItemTask")

  override fun fromJson(reader: JsonReader): TherapyPlanResponse {
    // All properties start as null; required ones are checked after the object has been read
    var id: Long? = null
    var patientUuid: String? = null
    var title: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var feedback: Boolean? = null
    var weekNum: Int? = null
    var exerciseDays: List<ExerciseDaysResponse>? = null
    var state: String? = null
    var activityItemTasks: List<ActivityItemTaskResponse>? = null

    reader.beginObject()
    // If a key appears twice, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      // selects the variables based off of the name of the JSON
      when (reader.selectName(options)) {
        // a null value for a required field makes the function fail
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id"
          , "id", reader)
        1 -> patientUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("patientUuid",
          "patient_uuid", reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
          "title", reader)
        3 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
          "start_date", reader)
        4 -> endDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
          "end_date", reader)
        5 -> feedback = feedbackAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feedback",
          "feedback", reader)
        // This is the only case without a null check, so an explicit null and an absent key both
        // leave weekNum null.
        6 -> weekNum = weekNumAdapter.fromJson(reader)
        7 -> exerciseDays = exerciseDaysAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exerciseDays",
          "exercise_days", reader)
        8 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
        9 -> activityItemTasks = activityItemTasksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activityItemTask",
          "activity_item_tasks", reader)
        // skip any names not accounted for above
        -1 -> {
          // selectName leaves an unmatched name unread, so both the name and its whole value,
          // nested objects included, must be consumed before hasNext is checked again.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader is positioned after this object for the caller.
    reader.endObject()

    // Absent keys are only detected here, after the whole object is read, and the checks run in
    // argument order. For example, if both title and state are missing, the error names title.
    return TherapyPlanResponse(
      // if a required field has no value, throw a missing property error
      id = id ?: throw Util.missingProperty("id", "id", reader),
      patientUuid = patientUuid ?: throw Util.missingProperty("patientUuid", "patient_uuid", reader),
      title = title ?: throw Util.missingProperty("title", "title", reader),
      startDate = startDate ?: throw Util.missingProperty("startDate", "start_date", reader),
      endDate = endDate ?: throw Util.missingProperty("endDate", "end_date", reader),
      feedback = feedback ?: throw Util.missingProperty("feedback", "feedback", reader),
      exerciseDays = exerciseDays ?: throw Util.missingProperty("exerciseDays", "exercise_days", reader),
      weekNum = weekNum,
      state = state ?: throw Util.missingProperty("state", "state", reader),
      activityItemTasks = activityItemTasks ?: throw Util.missingProperty("activityItemTask", "activity_item_tasks", reader)
    )
  }

  /**
   * week_num is passed through as it is and may be null; every other field is non-null on the
   * model.
   */
  override fun toJson(writer: JsonWriter, value_: TherapyPlanResponse?) {
    // Set value to value_
    val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)

    writer.name("patient_uuid")
    stringAdapter.toJson(writer, value.patientUuid)

    writer.name("title")
    stringAdapter.toJson(writer, value.title)

    writer.name("start_date")
    stringAdapter.toJson(writer, value.startDate)

    writer.name("end_date")
    stringAdapter.toJson(writer, value.endDate)

    writer.name("feedback")
    feedbackAdapter.toJson(writer, value.feedback)

    writer.name("week_num")
    weekNumAdapter.toJson(writer, value.weekNum)

    writer.name("exercise_days")
    exerciseDaysAdapter.toJson(writer, value.exerciseDays)

    writer.name("state")
    stringAdapter.toJson(writer, value.state)

    writer.name("activity_item_tasks")
    activityItemTasksAdapter.toJson(writer, value.activityItemTasks)

    writer.endObject()
  }

  /**
   * 43 is only the starting capacity; the result "GeneratedJsonAdapter(TherapyPlanResponse)" is 41
   * characters.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("TherapyPlanResponse").append(')')
  }
}
