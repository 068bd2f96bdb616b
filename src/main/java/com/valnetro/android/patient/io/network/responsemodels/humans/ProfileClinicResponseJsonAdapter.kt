/*
 * Converts ProfileClinicResponse to and from JSON through Moshi. fromJson reads keys in any order
 * into nullable locals, matching each key by its position in options, and builds the object once
 * the JSON object ends. Five keys are required: a JSON null for one of them fails as soon as it is
 * read, and a missing one fails after the loop. logo_url alone may be null or absent, and toJson
 * writes all six keys in a fixed order.
 */
package com.valnetro.android.patient.io.network.responsemodels.humans

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```kotlin
 * // A [JsonAdapter] for [ProfileClinicResponse].
 * ```
 */
public class ProfileClinicResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProfileClinicResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "title", "brand_color",
      "logo_url", "version", "better_in")

  /**
   * This adapter is shared by the four required string keys uuid, title, brand_color and version,
   * and the null checks for them are done in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  /**
   * A separate String adapter is kept for logo_url, the only key whose null is stored rather than
   * rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "logoUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "betterIn")

  override fun toString(): String = "GeneratedJsonAdapter(ProfileClinicResponse)"

  override fun fromJson(reader: JsonReader): ProfileClinicResponse {
    reader.beginObject()
    var uuid: String? = null
    var title: String? = null
    var brandColor: String? = null
    var logoUrl: String? = null
    var version: String? = null
    var betterIn: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> brandColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brandColor",
            "brand_color", reader)
        // There is no ?: check here, so "logo_url": null and a missing logo_url both give logoUrl
        // = null.
        3 -> logoUrl = nullableStringAdapter.fromJson(reader)
        4 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        5 -> betterIn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("betterIn",
            "better_in", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object with every key except better_in throws missingProperty for betterIn,
    // even if all the other values are valid.
    return ProfileClinicResponse(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        brandColor = brandColor ?: throw Util.missingProperty("brandColor", "brand_color", reader),
        logoUrl = logoUrl,
        version = version ?: throw Util.missingProperty("version", "version", reader),
        betterIn = betterIn ?: throw Util.missingProperty("betterIn", "better_in", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProfileClinicResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("brand_color")
    stringAdapter.toJson(writer, value_.brandColor)
    writer.name("logo_url")
    nullableStringAdapter.toJson(writer, value_.logoUrl)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("better_in")
    booleanAdapter.toJson(writer, value_.betterIn)
    writer.endObject()
  }
}
