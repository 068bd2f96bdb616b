/*
 * Converts ActivityItemResultResponse to and from a JSON object with the keys id, type and
 * attributes. fromJson matches names against options and hands the nested attributes object to the
 * attributes adapter. It throws if any of the three keys is null or missing, and skips unknown
 * keys together with their values. toJson writes the three keys in the same order.
 */
package com.valnetro.android.patient.io.network.responsemodels.activities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ActivityItemResultResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivityItemResultResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "attributes")

  /**
   * Shared by id and type, since both are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Resolved from the Moshi instance, so whatever adapter is registered there for
   * ActivityItemResultAttributesResponse is used. Its own null and missing-key errors surface
   * through this adapter's fromJson.
   */
  private val activityItemResultAttributesResponseAdapter: JsonAdapter<ActivityItemResultAttributesResponse>
      = moshi.adapter(ActivityItemResultAttributesResponse::class.java, emptySet(),
      "attributes")

  override fun toString(): String = "GeneratedJsonAdapter(ActivityItemResultResponse)"

  override fun fromJson(reader: JsonReader): ActivityItemResultResponse {
    var id: String? = null
    var type: String? = null
    var attributes: ActivityItemResultAttributesResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        1 -> type = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("type", "type", reader)
        2 -> attributes = activityItemResultAttributesResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("attributes", "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue is needed after skipName so that the reader lands on the next name. Skipping
          // a nested object or array consumes it whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ActivityItemResultResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ActivityItemResultResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("attributes")
    activityItemResultAttributesResponseAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }
}
