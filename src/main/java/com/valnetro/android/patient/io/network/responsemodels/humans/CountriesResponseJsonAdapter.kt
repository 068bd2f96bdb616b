/*
 * Converts CountriesResponse to and from JSON through Moshi. It reads only the collection key and
 * hands that array to a List<CountryResponse> adapter. fromJson fails when collection is absent or
 * null, and it skips any other key.
 */
package com.valnetro.android.patient.io.network.responsemodels.humans

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ```kotlin
 * // A [JsonAdapter] for [CountriesResponse].
 * ```
 */
public class CountriesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CountriesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("collection")

  /**
   * A parameterized List type is built so that Moshi returns a list adapter that decodes each
   * element with the CountryResponse adapter.
   */
  private val listOfCountryResponseAdapter: JsonAdapter<List<CountryResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CountryResponse::class.java),
      emptySet(), "countries")

  override fun toString(): String = "GeneratedJsonAdapter(CountriesResponse)"

  override fun fromJson(reader: JsonReader): CountriesResponse {
    reader.beginObject()
    var countries: List<CountryResponse>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails at once with unexpectedNull. An absent key fails differently,
        // only after the whole object has been read.
        0 -> countries = listOfCountryResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countries", "collection", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // missingProperty is thrown when collection never appeared, while an empty array is accepted
    // and gives an empty list.
    return CountriesResponse(
        countries = countries ?: throw Util.missingProperty("countries", "collection", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CountriesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("collection")
    listOfCountryResponseAdapter.toJson(writer, value_.countries)
    writer.endObject()
  }
}
