/*
 * Maps ProfileRequestData to and from a JSON object with the optional keys email, phone and
 * address_attributes. One String adapter serves both text fields, and the AddressRequest adapter
 * handles the nested address. Reading leaves any key that is absent or null as null and never
 * throws for a missing field. Writing emits all three names in fixed order, whatever their values.
 */
package com.valnetro.android.patient.io.network.requestmodels.humans

import com.valnetro.android.patient.io.network.requestmodels.humans.ProfileRequest.ProfileRequestData
import com.valnetro.android.patient.io.network.requestmodels.humans.ProfileRequest.ProfileRequestData.AddressRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProfileRequest_ProfileRequestDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProfileRequestData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email", "phone",
      "address_attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  private val addressRequestAdapter: JsonAdapter<AddressRequest> =
      moshi.adapter(AddressRequest::class.java, emptySet(), "address")

  override fun fromJson(reader: JsonReader): ProfileRequestData {
    var email: String? = null
    var phone: String? = null
    var address: AddressRequest? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unlike the required fields in the other adapters, a JSON null here is stored as null
        // instead of raising an error.
        0 -> email = stringAdapter.fromJson(reader)
        1 -> phone = stringAdapter.fromJson(reader)
        2 -> address = addressRequestAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProfileRequestData(
        email = email,
        phone = phone,
        address = address
    )
  }

  override fun toJson(writer: JsonWriter, value: ProfileRequestData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("phone")
    stringAdapter.toJson(writer, value.phone)
    writer.name("address_attributes")
    // A null address is still handed to the nested adapter as a null value after its name has been
    // written.
    addressRequestAdapter.toJson(writer, value.address)
    writer.endObject()
  }

  override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("ProfileRequest.ProfileRequestData").append(')')
  }
}
