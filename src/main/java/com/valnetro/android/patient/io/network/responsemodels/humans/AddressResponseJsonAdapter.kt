/*
 * Converts AddressResponse to and from JSON through Moshi, using field adapters that are looked up
 * once from the Moshi instance at construction. fromJson walks the object key by key and matches
 * each key to its position in options. It stores each value in a local that starts as null, so any
 * key that is absent stays null in the result. toJson writes all six keys in one fixed order and
 * passes null values to the same adapters.
 */
package com.valnetro.android.patient.io.network.responsemodels.humans

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ```kotlin
 * // A [JsonAdapter] for [AddressResponse].
 * ```
 */
public class AddressResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AddressResponse>() {
  /**
   * Each name's position in this list is the branch number used in fromJson, so reordering the
   * list means reordering those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("street", "street_number", "zip",
      "city", "country_id", "country")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "street")

  /**
   * The boxed Int type is used so that a null country_id can be read and written.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "countryId")

  private val countryResponseAdapter: JsonAdapter<CountryResponse?> =
      moshi.adapter(CountryResponse::class.java, emptySet(), "country")

  override fun toString(): String = "GeneratedJsonAdapter(AddressResponse)"

  override fun fromJson(reader: JsonReader): AddressResponse {
    reader.beginObject()
    var street: String? = null
    var streetNumber: String? = null
    var zip: String? = null
    var city: String? = null
    var countryId: Int? = null
    var country: CountryResponse? = null
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options, and that key and its value are then
      // skipped, so extra keys never cause a failure. No key is required: an empty object {} gives
      // an AddressResponse with all six fields null.
      when (reader.selectName(options)) {
        0 -> street = stringAdapter.fromJson(reader)
        1 -> streetNumber = stringAdapter.fromJson(reader)
        2 -> zip = stringAdapter.fromJson(reader)
        3 -> city = stringAdapter.fromJson(reader)
        4 -> countryId = integerAdapter.fromJson(reader)
        5 -> country = countryResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AddressResponse(
        street = street,
        streetNumber = streetNumber,
        zip = zip,
        city = city,
        countryId = countryId,
        country = country
    )
  }

  override fun toJson(writer: JsonWriter, value_: AddressResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("street")
    stringAdapter.toJson(writer, value_.street)
    writer.name("street_number")
    stringAdapter.toJson(writer, value_.streetNumber)
    writer.name("zip")
    stringAdapter.toJson(writer, value_.zip)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("country_id")
    integerAdapter.toJson(writer, value_.countryId)
    writer.name("country")
    countryResponseAdapter.toJson(writer, value_.country)
    writer.endObject()
  }
}
