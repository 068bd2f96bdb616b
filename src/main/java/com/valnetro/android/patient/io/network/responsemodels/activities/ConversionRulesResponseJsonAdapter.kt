/*
 * Reads and writes the {"data": [...]} envelope that holds a list of conversion rules. The array
 * goes to a list adapter, which decodes each element through the element type's own adapter.
 * fromJson requires the "data" key to be present and non-null, ignores any other keys, and returns
 * an empty list unchanged for "data": [].
 */
package com.valnetro.android.patient.io.network.responsemodels.activities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConversionRulesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConversionRulesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi builds an adapter for
     * List<ConversionRuleResponse> rather than for a raw List.
     */
    private val dataAdapter: JsonAdapter<List<ConversionRuleResponse>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ConversionRuleResponse::class.java),
            emptySet(), "data")

    override fun toString(): String = "GeneratedJsonAdapter(ConversionRulesResponse)"

    override fun fromJson(reader: JsonReader): ConversionRulesResponse {
        var data: List<ConversionRuleResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                    "data", reader)
                -1 -> {
                    // Unknown names stay unconsumed after selectName, so skipName has to run
                    // before skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConversionRulesResponse(
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ConversionRulesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
