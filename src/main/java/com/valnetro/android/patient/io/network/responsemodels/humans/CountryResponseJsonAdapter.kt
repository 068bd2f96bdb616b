/*
 * Converts CountryResponse to and from JSON through Moshi. fromJson requires both id and name: a
 * JSON null for either fails as soon as it is read, and a missing key fails once the object ends.
 * Other keys are skipped, and toJson always writes id and then name.
 */
package com.valnetro.android.patient.io.network.responsemodels.humans

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```kotlin
 * // A [JsonAdapter] for [CountryResponse].
 * ```
 */
public class CountryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CountryResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): String = "GeneratedJsonAdapter(CountryResponse)"

  override fun fromJson(reader: JsonReader): CountryResponse {
    reader.beginObject()
    // The locals start as null so that, after the loop, a key that never appeared can be told
    // apart and reported by missingProperty.
    var id: Int? = null
    var name: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id": 3} throws missingProperty for name, while {"id": 3, "name": "X", "code":
    // 1} builds CountryResponse(3, "X").
    return CountryResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CountryResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
