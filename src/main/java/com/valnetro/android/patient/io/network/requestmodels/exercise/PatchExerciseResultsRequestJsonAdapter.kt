/*
 * Converts PatchExerciseResultsRequest to and from a JSON object whose only recognised key is
 * video_uuid, using Moshi's String adapter for the value. fromJson scans every name and skips
 * unknown ones along with their values. It throws if video_uuid was a JSON null or never appeared.
 * toJson refuses a null value and writes the single key.
 */
package com.valnetro.android.patient.io.network.requestmodels.exercise

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PatchExerciseResultsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PatchExerciseResultsRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("video_uuid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "videoUUID")

  override fun fromJson(reader: JsonReader): PatchExerciseResultsRequest {
    var videoUUID: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For {"video_uuid":"a","x":1}, this branch sets videoUUID to "a" and the -1 branch
        // discards x.
        0 -> videoUUID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoUUID",
            "video_uuid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PatchExerciseResultsRequest(
        videoUUID = videoUUID ?: throw Util.missingProperty("videoUUID", "video_uuid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PatchExerciseResultsRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("video_uuid")
    stringAdapter.toJson(writer, value.videoUUID)
    writer.endObject()
  }

  override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("PatchExerciseResultsRequest").append(')')
  }
}
