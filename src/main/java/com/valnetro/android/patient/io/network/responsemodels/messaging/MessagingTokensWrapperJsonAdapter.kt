/*
 * Reads and writes the JSON envelope whose single data key holds a MessagingTokensData, passing
 * the inner object to the adapter Moshi supplies for that type. Other keys are skipped on read,
 * and the data key must be present and non-null.
 */
package com.valnetro.android.patient.io.network.responsemodels.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessagingTokensWrapperJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessagingTokensWrapper>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val mTDataJsonAdapter : JsonAdapter<MessagingTokensData> =
        moshi.adapter(MessagingTokensData::class.java, emptySet(), "data")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("MessagingTokensWrapper").append(')')
    }

    override fun fromJson(reader: JsonReader): MessagingTokensWrapper {
        var data: MessagingTokensData? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here, while a missing key fails after the loop with
                // missingProperty; both errors name the property data_ and the JSON key data.
                0 -> data = mTDataJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "data_",
                    "data", reader
                )
            }
        }
        reader.endObject()

        return MessagingTokensWrapper(
            data ?: throw Util.missingProperty("data_", "data", reader),
        )
    }

    /**
     * Writes only the data key, so any keys skipped on read are not reproduced.
     */
    override fun toJson(writer: JsonWriter, value_: MessagingTokensWrapper?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        mTDataJsonAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
