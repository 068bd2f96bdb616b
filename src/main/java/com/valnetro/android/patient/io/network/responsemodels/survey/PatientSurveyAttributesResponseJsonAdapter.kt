/*
 * Reads and writes PatientSurveyAttributesResponse as a JSON object with Moshi. fromJson gathers
 * the four keys into nullable locals in whatever order they arrive. It builds the object only
 * after the closing brace, so every key must have appeared. toJson writes the keys back in a fixed
 * order. The field adapters are looked up once from the Moshi instance at construction and reused
 * on every call.
 */
package com.valnetro.android.patient.io.network.responsemodels.survey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PatientSurveyAttributesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PatientSurveyAttributesResponse>() {
  /**
   * The index order here is what the when branches in fromJson rely on: enabled is 0, sent_at 1,
   * url 2 and id 3. Reordering one without the other would assign values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enabled", "sent_at",
      "url", "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "enabled")

  /**
   * One String adapter serves both sent_at and url; the last argument only labels lookup errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sent_at")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  override fun fromJson(reader: JsonReader): PatientSurveyAttributesResponse? {
    var enabled: Boolean? = null
    var sentAt: String? = null
    var url: String? = null
    var id: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for a key not listed. A repeated key
      // simply overwrites the earlier value.
      when (reader.selectName(options)) {
        // An explicit JSON null throws here at once, unlike an absent key, which is only caught
        // after the loop.
        0 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
            "enabled", reader)
        1 -> sentAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sent_at",
            "sent_at", reader)
        2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        3 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example {"enabled":true,"url":"u","id":1} reaches here with sentAt still null, so
    // missingProperty throws for sent_at.
    return PatientSurveyAttributesResponse(
        enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
        sent_at = sentAt ?: throw Util.missingProperty("sent_at", "sent_at", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PatientSurveyAttributesResponse?) {
    // A null value throws rather than writing JSON null; a caller that needs null output must use
    // the nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value.enabled)
    writer.name("sent_at")
    stringAdapter.toJson(writer, value.sent_at)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PatientSurveyAttributesResponse)"
}
