/*
 * Reads and writes the outer ClinicResponse object. The value under "data" goes to the adapter
 * Moshi resolves for ClinicDataResponse, and every other key is skipped.
 */
package com.valnetro.android.patient.io.network.responsemodels.clinic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ClinicResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<ClinicResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val dataAdapter: JsonAdapter<ClinicDataResponse> =
            moshi.adapter(ClinicDataResponse::class.java, emptySet(), "data")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ClinicResponse)"
    }

    /**
     * An empty object, or one with only unknown keys, yields a ClinicResponse whose data is null.
     * Input that is not an object makes beginObject throw.
     */
    override fun fromJson(reader: JsonReader): ClinicResponse {
        var data: ClinicDataResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = dataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ClinicResponse(data)
    }

    override fun toJson(writer: JsonWriter, value: ClinicResponse?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        // The data adapter writes the nested value while this object is open, so the output has
        // the same single-key shape that fromJson reads.
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
