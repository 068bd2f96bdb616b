/*
 * Reads and writes PatchExerciseResultRequestWrapper as a JSON object with one required key,
 * exercise_result. The value under that key goes to the PatchExerciseResultsRequest adapter, which
 * is fetched from Moshi at construction. Reading checks each name against a prepared option list
 * and skips any other name. The field must end up present and non-null, or reading fails.
 */
package com.valnetro.android.patient.io.network.requestmodels.exercise

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PatchExerciseResultRequestWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PatchExerciseResultRequestWrapper>() {
  /**
   * Index 0 here matches the when branch below, and selectName returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("exercise_result")

  private val patchExerciseResultsRequestAdapter: JsonAdapter<PatchExerciseResultsRequest> =
      moshi.adapter(PatchExerciseResultsRequest::class.java, emptySet(), "exerciseResults")

  override fun fromJson(reader: JsonReader): PatchExerciseResultRequestWrapper {
    var exerciseResults: PatchExerciseResultsRequest? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null under exercise_result fails at once, and a repeated key overwrites the
        // earlier value.
        0 -> exerciseResults = patchExerciseResultsRequestAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("exerciseResults", "exercise_result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PatchExerciseResultRequestWrapper(
        exerciseResults = exerciseResults ?:
            throw Util.missingProperty("exerciseResults", "exercise_result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PatchExerciseResultRequestWrapper?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("exercise_result")
    patchExerciseResultsRequestAdapter.toJson(writer, value.exerciseResults)
    writer.endObject()
  }

  override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("PatchExerciseResultRequestWrapper").append(')')
  }
}
