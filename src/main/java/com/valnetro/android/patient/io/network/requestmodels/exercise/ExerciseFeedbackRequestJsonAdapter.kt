/*
 * Converts ExerciseFeedbackRequest to and from a JSON object, using one adapter per field that is
 * taken from the given Moshi at construction. fromJson reads the keys into nullable locals and
 * records in a bit mask whether session_valuation appeared. When the object ends, it calls the
 * primary constructor if session_valuation appeared, and otherwise calls a defaults constructor
 * that it looks up by reflection and caches in constructorRef. toJson writes the four fields in a
 * fixed order.
 */
package com.valnetro.android.patient.io.network.requestmodels.exercise

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * This class can be used with the Moshi JSON library to convert Kotlin
 * objects into JSON data and back.
 */
public class ExerciseFeedbackRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExerciseFeedbackRequest>() {
  /**
   * selectName returns the index of the matched name in this list, or -1 for any other name, so
   * the order here fixes the branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("exercise_result_id",
      "session_valuation", "pain_level", "message")

  private val exerciseResultIdAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "exerciseResultId")

  private val sessionValuationAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "sessionValuation")

  private val painLevelAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "painLevel")

  private val messageAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  /**
   * Looked up on the first read that needs a default value and reused afterwards. Concurrent first
   * reads may each look it up, and any of the results works.
   */
  @Volatile
  private var constructorRef: Constructor<ExerciseFeedbackRequest>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ExerciseFeedbackRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): ExerciseFeedbackRequest {
    var exerciseResultId: Long? = null
    var sessionValuation: Int? = null
    var painLevel: Int? = null
    var message: String? = null
    // All bits start set. Clearing bit 1 (0x2) records that session_valuation was read from the
    // JSON; it is the only parameter with a default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> exerciseResultId = exerciseResultIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("exerciseResultId", "exercise_result_id", reader)
        1 -> {
          sessionValuation = sessionValuationAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        // A JSON null here throws at once, while a missing key fails only after the object ends,
        // through missingProperty.
        2 -> painLevel = painLevelAdapter.fromJson(reader)?.toInt() ?: throw
            Util.unexpectedNull("painLevel", "pain_level", reader)
        3 -> message = messageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: reading exercise_result_id 5, pain_level 2 and session_valuation 4 clears bit 1, so
    // mask0 becomes 0xFFFFFFFD and this branch runs. If session_valuation is absent, mask0 stays
    // -1 and the reflective branch lets the constructor supply the null default.
    if (mask0 == 0xFFFFFFFD.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ExerciseFeedbackRequest(
          exerciseResultId = exerciseResultId ?: throw Util.missingProperty("exerciseResultId",
              "exercise_result_id", reader),
          sessionValuation = sessionValuation,
          painLevel = painLevel ?: throw Util.missingProperty("painLevel", "pain_level", reader),
          message = message)
    } else {
      // Reflectively invoke the synthetic defaults constructor (cached)
      val localConstructor: Constructor<ExerciseFeedbackRequest> = this.constructorRef ?:
          ExerciseFeedbackRequest::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The arguments follow the declared parameter order, then the mask, whose set bits tell the
      // constructor which parameters take their defaults, then the null marker slot.
      return localConstructor.newInstance(
          exerciseResultId ?: throw Util.missingProperty("exerciseResultId", "exercise_result_id",
              reader),
          sessionValuation,
          painLevel ?: throw Util.missingProperty("painLevel", "pain_level", reader),
          message,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Writes every property under its JSON name in declaration order; null values of
   * session_valuation and message are handed to their nullable adapters.
   */
  override fun toJson(writer: JsonWriter, value_: ExerciseFeedbackRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("exercise_result_id")
    exerciseResultIdAdapter.toJson(writer, value_.exerciseResultId)
    writer.name("session_valuation")
    sessionValuationAdapter.toJson(writer, value_.sessionValuation)
    writer.name("pain_level")
    painLevelAdapter.toJson(writer, value_.painLevel)
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
