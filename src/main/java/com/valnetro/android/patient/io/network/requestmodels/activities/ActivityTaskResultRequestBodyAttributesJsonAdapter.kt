/*
 * Converts ActivityTaskResultRequestBodyAttributes to and from a JSON object with the keys
 * submission_time and steps, using Moshi's streaming reader and writer. The options table fixes
 * the index that selectName returns for each key. The two delegate adapters, fetched once from the
 * supplied Moshi when this adapter is built, handle the field values. Both fields are required in
 * both directions.
 */
package com.valnetro.android.patient.io.network.requestmodels.activities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActivityTaskResultRequestBodyAttributesJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActivityTaskResultRequestBodyAttributes>() {

    private val options = JsonReader.Options.of(
        "submission_time",
        "steps"
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(),
        "submissionTime"
    )
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "steps")

    override fun toString(): String =
        "GeneratedJsonAdapter(ActivityTaskResultRequestBodyAttributes)"

    /**
     * Reads keys in any order. For {"submission_time":"t","steps":12,"extra":true}, the extra key
     * is skipped and the result has steps 12. A repeated key overwrites the earlier value, an
     * explicit null fails at once, and a key that is still missing at endObject fails after the
     * loop.
     */
    override fun fromJson(reader: JsonReader): ActivityTaskResultRequestBodyAttributes {
        var submissionTime: String? = null
        var steps: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> submissionTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "submissionTime", "submission_time", reader
                )
                1 -> steps = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "steps", "steps", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ActivityTaskResultRequestBodyAttributes(
            submissionTime
                ?: throw Util.missingProperty(
                    "submissionTime",
                    "submission_time", reader
                ), steps
                ?: throw Util.missingProperty("steps", "steps", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ActivityTaskResultRequestBodyAttributes?
    ) {
        // A null object is refused here; a nullSafe() wrapper writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("submission_time")
        stringAdapter.toJson(writer, value_.submissionTime)
        writer.name("steps")
        longAdapter.toJson(writer, value_.steps)
        writer.endObject()
    }
}
