/*
 * Converts ExerciseFeedbackRequestWrapper to and from a JSON object with the single key
 * exercise_feedback. The value under that key is handled by the ExerciseFeedbackRequest adapter
 * taken from the given Moshi. The wrapper has no defaulted parameters, so fromJson builds it
 * through the plain constructor.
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
public class ExerciseFeedbackRequestWrapperJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExerciseFeedbackRequestWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("exercise_feedback")

  private val exerciseFeedbackAdapter: JsonAdapter<ExerciseFeedbackRequest> =
      moshi.adapter(ExerciseFeedbackRequest::class.java, emptySet(), "exerciseFeedback")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ExerciseFeedbackRequestWrapper").append(')')
    }

  override fun fromJson(reader: JsonReader): ExerciseFeedbackRequestWrapper {
    var exerciseFeedback: ExerciseFeedbackRequest? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null value throws immediately. Unknown keys fall through to the -1 branch
        // and are skipped, so extra fields in the input are ignored.
        0 -> exerciseFeedback = exerciseFeedbackAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("exerciseFeedback", "exercise_feedback", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If exercise_feedback never appeared, the local is still null and missingProperty is thrown
    // instead of building the wrapper.
    return ExerciseFeedbackRequestWrapper(
        exerciseFeedback = exerciseFeedback ?: throw Util.missingProperty("exerciseFeedback",
            "exercise_feedback", reader)
    )
  }

  /**
   * Writes the nested request under exercise_feedback and leaves its body to the inner adapter.
   */
  override fun toJson(writer: JsonWriter, value_: ExerciseFeedbackRequestWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("exercise_feedback")
    exerciseFeedbackAdapter.toJson(writer, value_.exerciseFeedback)
    writer.endObject()
  }
}
