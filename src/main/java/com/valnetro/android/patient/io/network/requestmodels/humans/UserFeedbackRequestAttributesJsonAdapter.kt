/*
 * Converts UserFeedbackRequestAttributes to and from a JSON object with one required key, payload.
 * That key is handled by the UserFeedbackRequestPayload adapter, looked up from Moshi at
 * construction. fromJson skips unrecognised keys and their values and throws if payload is JSON
 * null. It throws again after the object closes if payload never appeared. toJson writes just that
 * key.
 */
package com.valnetro.android.patient.io.network.requestmodels.humans

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserFeedbackRequestAttributesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserFeedbackRequestAttributes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("payload")

  private val userFeedbackRequestPayloadAdapter: JsonAdapter<UserFeedbackRequestPayload> =
      moshi.adapter(UserFeedbackRequestPayload::class.java, emptySet(), "payload")

  override fun fromJson(reader: JsonReader): UserFeedbackRequestAttributes {
    var payload: UserFeedbackRequestPayload? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If payload appears twice, the later value replaces the earlier one without error.
        0 -> payload = userFeedbackRequestPayloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "payload", "payload", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserFeedbackRequestAttributes(
        payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UserFeedbackRequestAttributes?) {
    // Writing a null wrapper throws; only a nullSafe wrapper around this adapter accepts null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("payload")
    userFeedbackRequestPayloadAdapter.toJson(writer, value.payload)
    writer.endObject()
  }

  override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("UserFeedbackRequestAttributes").append(')')
  }
}
