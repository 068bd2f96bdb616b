/*
 * Converts between a JSON object and ClinicAddressResponse by hand. fromJson matches each key
 * against a fixed name table, fills one local per property, and builds the instance only after the
 * object closes. toJson writes the five keys back in a fixed order. One string adapter from the
 * given Moshi serves all five fields.
 */
package com.valnetro.android.patient.io.network.responsemodels.clinic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ClinicAddressResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<ClinicAddressResponse>() {
    /**
     * Positions here must match the when branches in fromJson: "zip" is index 2, so a "zip" key
     * lands in the third local.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("street", "street_number", "zip",
            "city", "country_name")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "street")

    override fun toString(): String = "GeneratedJsonAdapter(ClinicAddressResponse)"

    override fun fromJson(reader: JsonReader): ClinicAddressResponse {
        var street: String? = null
        var streetNumber: String? = null
        var zip: String? = null
        var city: String? = null
        var countryName: String? = null
        reader.beginObject()
        // Keys missing from the input leave their local null, and a repeated key overwrites the
        // earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> street = stringAdapter.fromJson(reader)
                1 -> streetNumber = stringAdapter.fromJson(reader)
                2 -> zip = stringAdapter.fromJson(reader)
                3 -> city = stringAdapter.fromJson(reader)
                4 -> countryName = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Together with skipName this consumes an unmatched key and its entire value,
                    // nested or not, so the next hasNext call sees the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ClinicAddressResponse(street, streetNumber, zip, city, countryName)
    }

    override fun toJson(writer: JsonWriter, value: ClinicAddressResponse?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("street")
        stringAdapter.toJson(writer, value.street)
        writer.name("street_number")
        stringAdapter.toJson(writer, value.streetNumber)
        writer.name("zip")
        stringAdapter.toJson(writer, value.zip)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("country_name")
        stringAdapter.toJson(writer, value.countryName)
        writer.endObject()
    }
}
