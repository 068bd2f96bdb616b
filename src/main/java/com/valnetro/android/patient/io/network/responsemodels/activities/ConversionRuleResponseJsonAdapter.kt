/*
 * Converts between JSON objects shaped {"id", "type", "attributes"} and ConversionRuleResponse,
 * delegating each field to an adapter taken from Moshi when this adapter is built. fromJson
 * accepts keys in any order, lets a repeated key overwrite its earlier value and skips unknown
 * keys. It builds the result only after endObject, so a missing key is reported at that point.
 * toJson writes the three keys in a fixed order and rejects a null value.
 */
package com.valnetro.android.patient.io.network.responsemodels.activities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConversionRuleResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConversionRuleResponse>() {
    /**
     * The order here fixes the index that selectName returns: 0 for id, 1 for type, 2 for
     * attributes, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type",
        "attributes")

    private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")

    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "type")

    private val attributesAdapter: JsonAdapter<ConversionRuleAttributesResponse> =
        moshi.adapter(ConversionRuleAttributesResponse::class.java, emptySet(),
        "attributes")

    override fun toString(): String = "GeneratedJsonAdapter(ConversionRuleResponse)"

    override fun fromJson(reader: JsonReader): ConversionRuleResponse {
        var id: Int? = null
        var type: String? = null
        var attributes: ConversionRuleAttributesResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a key that is present fails at once with a JsonDataException
                // naming both the property and the key.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                    "type", reader)
                2 -> attributes = attributesAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so the name must be skipped
                    // before its value; for example, an extra "links" key and its whole nested
                    // value are passed over.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConversionRuleResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes",
                "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ConversionRuleResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("attributes")
        attributesAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }
}
