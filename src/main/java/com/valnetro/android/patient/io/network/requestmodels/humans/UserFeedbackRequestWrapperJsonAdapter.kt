/*
 * Reads and writes UserFeedbackRequestWrapper as a JSON object with one required "data" member,
 * and passes that member's contents to the adapter Moshi supplies for UserFeedbackRequestData.
 * fromJson skips unknown keys, and a null or absent data member throws.
 */
package com.valnetro.android.patient.io.network.requestmodels.humans

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserFeedbackRequestWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserFeedbackRequestWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<UserFeedbackRequestData> =
      moshi.adapter(UserFeedbackRequestData::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): UserFeedbackRequestWrapper {
    var data: UserFeedbackRequestData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The error names the property "data_" while the JSON key stays "data". If data is
        // repeated, the last parsed value wins.
        0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserFeedbackRequestWrapper(
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UserFeedbackRequestWrapper?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // dataAdapter writes the nested object between this adapter's own begin and end calls, so the
    // output takes the form {"data":{...}}.
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("UserFeedbackRequestWrapper").append(')')
    }
}
