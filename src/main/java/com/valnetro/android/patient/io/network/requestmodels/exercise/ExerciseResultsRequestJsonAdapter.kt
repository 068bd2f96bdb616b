/*
 * Converts ExerciseResultsRequest to and from JSON, using adapters from the given Moshi that
 * fields of the same type share. fromJson reads keys in any order into locals and clears one mask
 * bit for each of the three defaulted parameters it finds. After the object ends, it calls the
 * primary constructor when all three were present, and the cached defaults constructor otherwise.
 * Required fields that are missing or null throw. toJson writes all ten fields in declaration
 * order.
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
public class ExerciseResultsRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExerciseResultsRequest>() {
  /**
   * The position of each name is the branch number that selectName returns in fromJson, so
   * reordering this list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("exercise_config_id",
      "session_number", "sets_count", "with_video", "intensity_level", "started_at", "finished_at",
      "aborted_at", "video_uuid", "id")

  /**
   * One Long adapter serves exercise_config_id, session_number and id, and the Int adapter below
   * serves sets_count and intensity_level.
   */
  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "exerciseConfigId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "setsCount")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "withVideo")

  /**
   * started_at gets its own non-null String adapter, while finished_at, aborted_at and video_uuid
   * share the nullable one below.
   */
  private val startedAtAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "startedAt")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "finishedAt")

  /**
   * Defaults constructor, looked up on the first read that lacks a defaulted key and reused
   * afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<ExerciseResultsRequest>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ExerciseResultsRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): ExerciseResultsRequest {
    var exerciseConfigId: Long? = null
    var sessionNumber: Long? = null
    var setsCount: Int? = null
    // withVideo, intensityLevel and id start at placeholder values. When their key is missing, the
    // mask bit stays set and the constructor substitutes its own default, so these placeholders
    // never reach the object.
    var withVideo: Boolean = false
    var intensityLevel: Int = 0
    var startedAt: String? = null
    var finishedAt: String? = null
    var abortedAt: String? = null
    var videoUuid: String? = null
    var id: Long = 0L
    // Bits 3, 4 and 9 match the parameter positions of withVideo, intensityLevel and id. Every
    // other set bit is ignored because those parameters have no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> exerciseConfigId = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("exerciseConfigId", "exercise_config_id", reader)
        1 -> sessionNumber = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sessionNumber", "session_number", reader)
        // A null in any required key throws here, while an absent required key throws only after
        // endObject, through missingProperty.
        2 -> setsCount = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("setsCount", "sets_count", reader)
        3 -> {
          withVideo = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("withVideo", "with_video", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          intensityLevel = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("intensityLevel", "intensity_level", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> startedAt = startedAtAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("startedAt", "started_at", reader)
        // The nullable strings accept a JSON null and stay null when their key is absent.
        6 -> finishedAt = nullableStringAdapter.fromJson(reader)
        7 -> abortedAt = nullableStringAdapter.fromJson(reader)
        8 -> videoUuid = nullableStringAdapter.fromJson(reader)
        9 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // Clears bit 9 (0x200). If this key is absent, the constructor fills id with
          // System.currentTimeMillis().
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffde7 is -1 with bits 3, 4 and 9 cleared. Example: input with with_video and
    // intensity_level but no id gives 0xffffffe7, so the reflective branch runs and id becomes the
    // current time in milliseconds.
    if (mask0 == 0xfffffde7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ExerciseResultsRequest(
          exerciseConfigId = exerciseConfigId ?: throw Util.missingProperty("exerciseConfigId",
              "exercise_config_id", reader),
          sessionNumber = sessionNumber ?: throw Util.missingProperty("sessionNumber",
              "session_number", reader),
          setsCount = setsCount ?: throw Util.missingProperty("setsCount", "sets_count", reader),
          withVideo = withVideo,
          intensityLevel = intensityLevel,
          startedAt = startedAt ?: throw Util.missingProperty("startedAt", "started_at", reader),
          finishedAt = finishedAt,
          abortedAt = abortedAt,
          videoUuid = videoUuid,
          id = id)
    } else {
      // Reflectively invoke the synthetic defaults constructor (cached)
      val localConstructor: Constructor<ExerciseResultsRequest> = this.constructorRef ?:
          ExerciseResultsRequest::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also{ this.constructorRef = it }
      // The arguments are the ten properties in declared order, then the mask and a null marker;
      // set mask bits make the constructor ignore the matching placeholder values.
      return localConstructor.newInstance(
          exerciseConfigId ?: throw Util.missingProperty("exerciseConfigId",
              "exercise_config_id", reader),
          sessionNumber ?: throw Util.missingProperty("sessionNumber", "session_number", reader),
          setsCount ?: throw Util.missingProperty("setsCount", "sets_count", reader),
          withVideo,
          intensityLevel,
          startedAt ?: throw Util.missingProperty("startedAt", "started_at", reader),
          finishedAt,
          abortedAt,
          videoUuid,
          id,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Writes all ten properties, including defaulted and null ones, under their JSON names in
   * declaration order.
   */
  override fun toJson(writer: JsonWriter, value_: ExerciseResultsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("exercise_config_id")
    longAdapter.toJson(writer, value_.exerciseConfigId)
    writer.name("session_number")
    longAdapter.toJson(writer, value_.sessionNumber)
    writer.name("sets_count")
    intAdapter.toJson(writer, value_.setsCount)
    writer.name("with_video")
    booleanAdapter.toJson(writer, value_.withVideo)
    writer.name("intensity_level")
    intAdapter.toJson(writer, value_.intensityLevel)
    writer.name("started_at")
    startedAtAdapter.toJson(writer, value_.startedAt)
    writer.name("finished_at")
    nullableStringAdapter.toJson(writer, value_.finishedAt)
    writer.name("aborted_at")
    nullableStringAdapter.toJson(writer, value_.abortedAt)
    writer.name("video_uuid")
    nullableStringAdapter.toJson(writer, value_.videoUuid)
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
