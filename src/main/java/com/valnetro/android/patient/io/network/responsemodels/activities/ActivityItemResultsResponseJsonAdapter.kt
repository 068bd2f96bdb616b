/*
 * Reads and writes ActivityItemResultsResponse. Its single data key is parsed as a List of
 * ActivityItemResultResponse through a parameterized-type adapter from Moshi, so each element goes
 * through the item adapter. A null or absent data key throws, and unknown keys are skipped.
 */
package com.valnetro.android.patient.io.network.responsemodels.activities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ActivityItemResultsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivityItemResultsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * Built with Types.newParameterizedType because List's element type is erased at runtime. A
   * plain List class would not tell Moshi to decode the elements as ActivityItemResultResponse.
   */
  private val listOfActivityItemResultResponseAdapter:
      JsonAdapter<List<ActivityItemResultResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ActivityItemResultResponse::class.java),
      emptySet(), "data")

  override fun toString(): String = "GeneratedJsonAdapter(ActivityItemResultsResponse)"

  override fun fromJson(reader: JsonReader): ActivityItemResultsResponse {
    var data: List<ActivityItemResultResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = listOfActivityItemResultResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty JSON array gives an empty list here; a missing or null data key fails.
    return ActivityItemResultsResponse(
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ActivityItemResultsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfActivityItemResultResponseAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
