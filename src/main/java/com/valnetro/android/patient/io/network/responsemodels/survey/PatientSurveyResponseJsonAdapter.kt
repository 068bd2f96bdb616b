/*
 * Decodes and encodes PatientSurveyResponse, whose only required key is data. Moshi supplies the
 * list adapter for List<PatientSurveyDataResponse>, and it decodes each array element through the
 * element adapter. One bad element therefore fails the whole response.
 */
package com.valnetro.android.patient.io.network.responsemodels.survey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PatientSurveyResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PatientSurveyResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * Types.newParameterizedType keeps the element type, which List::class.java alone would lose to
   * erasure.
   */
  private val listOfPatientSurveyDataResponseAdapter:
      JsonAdapter<List<PatientSurveyDataResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PatientSurveyDataResponse::class.java), emptySet(), "data")

  override fun fromJson(reader: JsonReader): PatientSurveyResponse? {
    var data: List<PatientSurveyDataResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array gives an empty list; only a JSON null or an absent key throws.
        0 -> data = listOfPatientSurveyDataResponseAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example {"meta":{}} skips meta, then throws missingProperty here because data was never
    // set.
    return PatientSurveyResponse(
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PatientSurveyResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfPatientSurveyDataResponseAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PatientSurveyResponse)"
}
