/*
 * Reads and writes TherapyTaskResult as a JSON object with one required key, "included", whose
 * array elements go through the adapter Moshi resolves for Included. fromJson skips any other
 * keys. It fails at once on a null array, and after the object is read if the key never appeared.
 * toJson writes only that one key.
 */
package com.valnetro.android.patient.io.network.responsemodels.therapy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TherapyTaskResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TherapyTaskResult>() {

  private val options: JsonReader.Options = JsonReader.Options.of("included")

  private val includedAdapter: JsonAdapter<List<Included>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Included::class.java),
          emptySet(), "included")

  override fun fromJson(reader: JsonReader): TherapyTaskResult {
    var included: List<Included>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> included = includedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("included",
            "included", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // An empty array is accepted and gives an empty list; only an absent key throws here.
    return TherapyTaskResult(
        included = included ?: throw Util.missingProperty("included", "included", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TherapyTaskResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("included")
    includedAdapter.toJson(writer, value_.included)
    writer.endObject()
  }

  /**
   * 44 is only a capacity hint; "GeneratedJsonAdapter(TherapyTaskResult)" is 39 characters.
   */
  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("TherapyTaskResult").append(')')
  }
}
