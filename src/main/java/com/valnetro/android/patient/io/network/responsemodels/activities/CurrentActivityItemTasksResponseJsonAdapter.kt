/*
 * Unwraps the {"data": {...}} envelope around a single task item and hands the inner object to the
 * adapter Moshi supplies for CurrentActivityItemTasksDataResponse. fromJson requires "data" to be
 * present and not null, and it skips any other keys. A repeated "data" key overwrites the earlier
 * value. toJson writes only the "data" key.
 */
package com.valnetro.android.patient.io.network.responsemodels.activities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CurrentActivityItemTasksResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CurrentActivityItemTasksResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<CurrentActivityItemTasksDataResponse> =
        moshi.adapter(CurrentActivityItemTasksDataResponse::class.java, emptySet(),
            "data")

    override fun toString(): String = "GeneratedJsonAdapter(CurrentActivityItemTasksResponse)"

    override fun fromJson(reader: JsonReader): CurrentActivityItemTasksResponse {
        var data: CurrentActivityItemTasksDataResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For {"data": null} this throws at once, while {"meta": {}} with no "data" key
                // gets through the loop and then fails at the missingProperty check below.
                0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                    "data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CurrentActivityItemTasksResponse(
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CurrentActivityItemTasksResponse?) {
        // Writing a null requires wrapping this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
