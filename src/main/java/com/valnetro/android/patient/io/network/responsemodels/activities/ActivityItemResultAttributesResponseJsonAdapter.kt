/*
 * Reads and writes ActivityItemResultAttributesResponse as a JSON object with snake_case keys.
 * fromJson collects each known key into a nullable local and skips unknown keys. After the whole
 * object is consumed it builds the result, failing on any required key that is absent or
 * explicitly null. toJson writes all five keys in a fixed order through the same per-type
 * adapters, which are taken from the Moshi instance once, at construction.
 */
package com.valnetro.android.patient.io.network.responsemodels.activities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ActivityItemResultAttributesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivityItemResultAttributesResponse>() {
  /**
   * The index of each name here is the case number selectName returns in fromJson, so reordering
   * or inserting a name must be mirrored in the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("single_therapy_plan_id",
      "submission_date", "week_number", "steps", "source")

  /**
   * Reused for both Long fields, singleTherapyPlanId and steps.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "singleTherapyPlanId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "submissionDate")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "weekNumber")

  /**
   * Nullable counterpart used for source, so a JSON null leaves source null instead of throwing.
   */
  private val stringAdapter1: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "source")

  override fun toString(): String = "GeneratedJsonAdapter(ActivityItemResultAttributesResponse)"

  override fun fromJson(reader: JsonReader): ActivityItemResultAttributesResponse {
    var singleTherapyPlanId: Long? = null
    var submissionDate: String? = null
    var weekNumber: Int? = null
    var steps: Long? = null
    var source: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> singleTherapyPlanId = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("singleTherapyPlanId", "single_therapy_plan_id", reader)
        1 -> submissionDate = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("submissionDate", "submission_date", reader)
        2 -> weekNumber = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("weekNumber", "week_number", reader)
        3 -> steps = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("steps", "steps", reader)
        // No null check here, so an explicit null and a missing source key both yield a null
        // source.
        4 -> source = stringAdapter1.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only after endObject. For example, an object with week_number
    // and steps but no submission_date reads fully, then fails here with missingProperty rather
    // than inside the loop.
    return ActivityItemResultAttributesResponse(
        singleTherapyPlanId = singleTherapyPlanId ?:
            throw Util.missingProperty("singleTherapyPlanId", "single_therapy_plan_id", reader),
        submissionDate = submissionDate ?:
            throw Util.missingProperty("submissionDate", "submission_date", reader),
        weekNumber = weekNumber ?:
            throw Util.missingProperty("weekNumber", "week_number", reader),
        steps = steps ?: throw Util.missingProperty("steps", "steps", reader),
        source = source
    )
  }

  override fun toJson(writer: JsonWriter, value_: ActivityItemResultAttributesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("single_therapy_plan_id")
    longAdapter.toJson(writer, value_.singleTherapyPlanId)
    writer.name("submission_date")
    stringAdapter.toJson(writer, value_.submissionDate)
    writer.name("week_number")
    intAdapter.toJson(writer, value_.weekNumber)
    writer.name("steps")
    longAdapter.toJson(writer, value_.steps)
    writer.name("source")
    stringAdapter1.toJson(writer, value_.source)
    writer.endObject()
  }
}
