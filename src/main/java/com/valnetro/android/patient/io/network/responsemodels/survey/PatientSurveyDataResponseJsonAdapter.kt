/*
 * Converts PatientSurveyDataResponse to and from a JSON object holding id and attributes. The
 * attributes value is passed to the adapter Moshi supplies for PatientSurveyAttributesResponse.
 * Errors inside the nested object therefore come from that adapter. This adapter only checks that
 * both keys are present and non-null.
 */
package com.valnetro.android.patient.io.network.responsemodels.survey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PatientSurveyDataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PatientSurveyDataResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Looked up by type, so this delegates to whichever adapter Moshi has for
   * PatientSurveyAttributesResponse.
   */
  private val userListResponseAdapter: JsonAdapter<PatientSurveyAttributesResponse> =
      moshi.adapter(PatientSurveyAttributesResponse::class.java, emptySet(), "attributes")

  override fun fromJson(reader: JsonReader): PatientSurveyDataResponse? {
    var id: String? = null
    var attributes: PatientSurveyAttributesResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // A null attributes value throws immediately. A malformed attributes object fails inside
        // the nested adapter with that adapter's own missing-key or null error.
        1 -> attributes = userListResponseAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("attributes", "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys must have been seen by now. Keys outside options were skipped and leave nothing in
    // the result.
    return PatientSurveyDataResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PatientSurveyDataResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("attributes")
    userListResponseAdapter.toJson(writer, value.attributes)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PatientSurveyDataResponse)"
}
