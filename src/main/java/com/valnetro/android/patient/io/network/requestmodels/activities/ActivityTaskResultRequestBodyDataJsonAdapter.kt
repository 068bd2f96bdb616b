/*
 * Reads and writes ActivityTaskResultRequestBodyData as a JSON object with the keys type and
 * attributes. The type goes through a String adapter. The attributes go through whatever adapter
 * the given Moshi returns for ActivityTaskResultRequestBodyAttributes, so the nested object is
 * read and written within the same stream. Both keys are required, and unknown keys are skipped.
 */
package com.valnetro.android.patient.io.network.requestmodels.activities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActivityTaskResultRequestBodyDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActivityTaskResultRequestBodyData>() {

    private val options = JsonReader.Options.of(
        "type",
        "attributes"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "type")
    private val attributesAdapter =
        moshi.adapter<ActivityTaskResultRequestBodyAttributes>(
            ActivityTaskResultRequestBodyAttributes::class.java, emptySet(), "attributes"
        )

    override fun toString(): String = "GeneratedJsonAdapter(ActivityTaskResultRequestBodyData)"

    /**
     * Each selectName index follows the options order: 0 is type, 1 is attributes and -1 is any
     * other key. A null value fails inside the loop through unexpectedNull, while a key that never
     * appears fails only after endObject through missingProperty.
     */
    override fun fromJson(reader: JsonReader): ActivityTaskResultRequestBodyData {
        var type: String? = null
        var attributes: ActivityTaskResultRequestBodyAttributes? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type", "type", reader
                )
                1 -> attributes = attributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "attributes", "attributes", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ActivityTaskResultRequestBodyData(
            type
                ?: throw Util.missingProperty("type", "type", reader), attributes
                ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ActivityTaskResultRequestBodyData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are always written type first, then attributes, whatever order they were read in.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("attributes")
        attributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
