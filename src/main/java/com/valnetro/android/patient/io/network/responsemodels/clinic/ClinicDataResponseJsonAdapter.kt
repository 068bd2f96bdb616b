/*
 * Converts ClinicDataResponse to and from JSON. id and type go through a shared string adapter,
 * and the attributes object goes through the adapter Moshi resolves for ClinicAttributesResponse.
 * fromJson reads keys in any order into locals and builds the instance at the end. toJson writes
 * id, type and attributes in that order.
 */
package com.valnetro.android.patient.io.network.responsemodels.clinic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ClinicDataResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<ClinicDataResponse>() {
    /**
     * Index 0 is id, 1 is type and 2 is attributes, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "attributes")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "id")
    private val attributesAdapter: JsonAdapter<ClinicAttributesResponse?> =
            moshi.adapter(ClinicAttributesResponse::class.java, emptySet(), "attributes")

    override fun toString(): String = "GeneratedJsonAdapter(ClinicDataResponse)"

    override fun fromJson(reader: JsonReader): ClinicDataResponse {
        var id: String? = null
        var type: String? = null
        var attributes: ClinicAttributesResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both name and value keeps unknown keys, however deeply nested, from
                    // disturbing the loop.
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader)
                1 -> type = stringAdapter.fromJson(reader)
                2 -> attributes = attributesAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ClinicDataResponse(id, type, attributes)
    }

    override fun toJson(writer: JsonWriter, value: ClinicDataResponse?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("attributes")
        // Delegates the nested value to the attributes adapter while this object is still open.
        attributesAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }
}
