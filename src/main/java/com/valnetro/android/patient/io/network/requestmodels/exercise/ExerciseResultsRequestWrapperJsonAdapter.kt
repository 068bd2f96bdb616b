/*
 * Converts ExerciseResultsRequestWrapper to and from a JSON object whose single exercise_result
 * key holds the nested request. That request is handled by the ExerciseResultsRequest adapter
 * taken from the given Moshi. The property exerciseResults maps to the singular key
 * exercise_result.
 */
package com.valnetro.android.patient.io.network.requestmodels.exercise

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * This class can be used with the Moshi JSON library to convert Kotlin
 * objects into JSON data and back.
 */
public class ExerciseResultsRequestWrapperJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExerciseResultsRequestWrapper>() {
  /**
   * exercise_result is the only recognized name; selectName returns -1 for anything else, and that
   * key is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("exercise_result")

  private val exerciseResultsAdapter: JsonAdapter<ExerciseResultsRequest> =
      moshi.adapter(ExerciseResultsRequest::class.java, emptySet(), "exerciseResults")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ExerciseResultsRequestWrapper").append(')')
    }

  override fun fromJson(reader: JsonReader): ExerciseResultsRequestWrapper {
    var exerciseResults: ExerciseResultsRequest? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value throws immediately, and a second exercise_result key would overwrite the
        // first.
        0 -> exerciseResults = exerciseResultsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("exerciseResults", "exercise_result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent exercise_result raises missingProperty rather than building a wrapper around null.
    return ExerciseResultsRequestWrapper(
        exerciseResults = exerciseResults ?: throw Util.missingProperty("exerciseResults",
            "exercise_result", reader)
    )
  }

  /**
   * Emits exercise_result and lets the inner adapter write the request object.
   */
  override fun toJson(writer: JsonWriter, value_: ExerciseResultsRequestWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("exercise_result")
    exerciseResultsAdapter.toJson(writer, value_.exerciseResults)
    writer.endObject()
  }
}
