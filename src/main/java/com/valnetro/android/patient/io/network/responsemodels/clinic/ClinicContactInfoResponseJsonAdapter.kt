/*
 * Maps a JSON object of contact details to ClinicContactInfoResponse and back, using one shared
 * string adapter for all four fields. fromJson fills locals as keys arrive and constructs the
 * instance once the object closes. toJson emits phone_number, fax, web and email in that order.
 */
package com.valnetro.android.patient.io.network.responsemodels.clinic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

/**
 * Declared over the nullable type, yet fromJson always returns an instance and toJson rejects
 * null, so a null value is not handled by this class itself.
 */
class ClinicContactInfoResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<ClinicContactInfoResponse?>() {
    private val options: JsonReader.Options = JsonReader.Options.of("phone_number", "fax", "web",
            "email")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "phoneNumber")

    /**
     * Declared so Java callers see the IOException the reader can raise; a value that is not an
     * object makes beginObject throw.
     */
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ClinicContactInfoResponse {
        var phoneNumber: String? = null
        var fax: String? = null
        var web: String? = null
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> phoneNumber = stringAdapter.fromJson(reader)
                1 -> fax = stringAdapter.fromJson(reader)
                2 -> web = stringAdapter.fromJson(reader)
                3 -> email = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the unmatched key's value after skipName, leaving the reader
                    // positioned at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ClinicContactInfoResponse(phoneNumber, fax, web, email)
    }

    override fun toJson(writer: JsonWriter, value: ClinicContactInfoResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone_number")
        stringAdapter.toJson(writer, value.phoneNumber)
        writer.name("fax")
        stringAdapter.toJson(writer, value.fax)
        writer.name("web")
        stringAdapter.toJson(writer, value.web)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ClinicContactInfoResponse)"
    }
}
