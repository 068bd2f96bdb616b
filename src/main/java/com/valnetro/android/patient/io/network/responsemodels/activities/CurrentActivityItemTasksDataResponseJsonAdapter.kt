/*
 * Converts a task item's {"id", "type", "attributes"} object to
 * CurrentActivityItemTasksDataResponse and back. It uses a Long adapter for id, a String adapter
 * for type, and the attributes type's own adapter for the nested object. fromJson fills nullable
 * locals while scanning the keys and builds the result only once the object is closed, so a
 * missing key is detected after every key has been seen. toJson writes the keys in a fixed order
 * and refuses a null value.
 */
package com.valnetro.android.patient.io.network.responsemodels.activities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CurrentActivityItemTasksDataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CurrentActivityItemTasksDataResponse>() {
    /**
     * Indices follow this order: id is 0, type is 1 and attributes is 2; a name not listed yields
     * -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "attributes")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    private val attributesAdapter: JsonAdapter<CurrentActivityItemTasksAttributesResponse> =
        moshi.adapter(CurrentActivityItemTasksAttributesResponse::class.java, emptySet(),
            "attributes")

    override fun toString(): String = "GeneratedJsonAdapter(CurrentActivityItemTasksDataResponse)"

    override fun fromJson(reader: JsonReader): CurrentActivityItemTasksDataResponse {
        var id: Long? = null
        var type: String? = null
        var attributes: CurrentActivityItemTasksAttributesResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                    "type", reader)
                // The nested object is parsed in full by its own adapter, so a bad or missing
                // field inside attributes fails this whole read too.
                2 -> attributes = attributesAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CurrentActivityItemTasksDataResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CurrentActivityItemTasksDataResponse?) {
        // A null value can only be written through a nullSafe wrapper around this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("attributes")
        attributesAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }
}
