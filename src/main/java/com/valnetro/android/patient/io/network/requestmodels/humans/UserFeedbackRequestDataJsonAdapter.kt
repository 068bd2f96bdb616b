/*
 * Handles the outer layer of a feedback request: an object with one required key, attributes. Its
 * value goes through the UserFeedbackRequestAttributes adapter and from there to the payload
 * adapter. Reading matches names against a one-entry option list and skips all others. It fails on
 * a null or missing attributes value. Writing emits only the attributes key.
 */
package com.valnetro.android.patient.io.network.requestmodels.humans

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserFeedbackRequestDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserFeedbackRequestData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("attributes")

  private val userFeedbackRequestAttributesAdapter: JsonAdapter<UserFeedbackRequestAttributes> =
      moshi.adapter(UserFeedbackRequestAttributes::class.java, emptySet(), "attributes")

  override fun fromJson(reader: JsonReader): UserFeedbackRequestData {
    // Starts as null so the check after endObject can tell a missing key from a present one.
    var attributes: UserFeedbackRequestAttributes? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> attributes = userFeedbackRequestAttributesAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("attributes", "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject runs before the missing-key check, so the reader is already past the closing brace
    // when that error is raised.
    reader.endObject()
    return UserFeedbackRequestData(
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UserFeedbackRequestData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attributes")
    userFeedbackRequestAttributesAdapter.toJson(writer, value.attributes)
    writer.endObject()
  }

  override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("UserFeedbackRequestData").append(')')
  }
}
