/*
 * Reads and writes the address part of a profile request as a flat JSON object with five optional
 * keys. street, street_number, zip and city are strings, and country_id is an integer. The order
 * of the option list fixes the indexes 0 to 4 used in fromJson, so adding or reordering a key
 * means changing both together. Absent or null keys become null fields, and toJson writes every
 * key in the same order regardless of value.
 */
package com.valnetro.android.patient.io.network.requestmodels.humans

import com.valnetro.android.patient.io.network.requestmodels.humans.ProfileRequest.ProfileRequestData.AddressRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProfileRequest_ProfileRequestData_AddressRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddressRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("street", "street_number", "zip",
      "city", "country_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "street")

  /**
   * Uses the boxed Integer type, so a JSON null or a missing country_id can stay null instead of
   * needing a primitive default.
   */
  private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "countryId")

  override fun fromJson(reader: JsonReader): AddressRequest {
    var street: String? = null
    var streetNumber: String? = null
    var zip: String? = null
    var city: String? = null
    var countryId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> street = stringAdapter.fromJson(reader)
        1 -> streetNumber = stringAdapter.fromJson(reader)
        2 -> zip = stringAdapter.fromJson(reader)
        3 -> city = stringAdapter.fromJson(reader)
        // Example: {"zip":"123","country_id":4,"note":"x"} yields zip "123" and countryId 4. The
        // other three fields stay null, and note is skipped.
        4 -> countryId = integerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AddressRequest(
        street = street,
        streetNumber = streetNumber,
        zip = zip,
        city = city,
        countryId = countryId
    )
  }

  override fun toJson(writer: JsonWriter, value: AddressRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("street")
    stringAdapter.toJson(writer, value.street)
    writer.name("street_number")
    stringAdapter.toJson(writer, value.streetNumber)
    writer.name("zip")
    stringAdapter.toJson(writer, value.zip)
    writer.name("city")
    stringAdapter.toJson(writer, value.city)
    writer.name("country_id")
    integerAdapter.toJson(writer, value.countryId)
    writer.endObject()
  }

  override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("ProfileRequest.ProfileRequestData.AddressRequest")
        .append(')')
  }
}
