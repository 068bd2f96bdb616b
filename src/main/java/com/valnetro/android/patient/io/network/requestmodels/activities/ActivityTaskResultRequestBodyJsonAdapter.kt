/*
 * Wraps ActivityTaskResultRequestBodyData in a one-key JSON envelope under data and hands the
 * inner object to the adapter Moshi provides for that class. Reading skips extra keys but rejects
 * a null or absent data value, and its errors name the property data_. Writing emits only the data
 * key.
 */
package com.valnetro.android.patient.io.network.requestmodels.activities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActivityTaskResultRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActivityTaskResultRequestBody>() {

    private val options = JsonReader.Options.of(
        "data"
    )

    private val dataAdapter =
        moshi.adapter<ActivityTaskResultRequestBodyData>(
            ActivityTaskResultRequestBodyData::class.java, emptySet(), "data"
        )

    override fun toString(): String = "GeneratedJsonAdapter(ActivityTaskResultRequestBody)"

    /**
     * For {"data":{...},"meta":1}, the meta key is skipped and only the data object is decoded.
     * For {}, the loop ends without data and missingProperty is thrown.
     */
    override fun fromJson(reader: JsonReader): ActivityTaskResultRequestBody {
        var data: ActivityTaskResultRequestBodyData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "data_", "data", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ActivityTaskResultRequestBody(
            data
                ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ActivityTaskResultRequestBody?) {
        // Null input is rejected here; wrap the adapter with nullSafe() to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
