/*
 * Reads and writes TherapistResponse JSON objects with Moshi's streaming API, passing all five
 * keys through one shared non-null String delegate. fromJson stores each value as it meets it and
 * skips keys it does not know. It builds the response after the object closes, so each required
 * key is checked only once the whole object has been read. toJson writes the five keys back in a
 * fixed order.
 */
package com.valnetro.android.patient.io.network.responsemodels.humans

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TherapistResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TherapistResponse>() {
  /**
   * The position in this list is the index that selectName returns and that the when in fromJson
   * matches, so the two must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options
      .of("uuid", "first_name", "last_name", "type", "caspar_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  override fun fromJson(reader: JsonReader): TherapistResponse {
    var uuid: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var type: String? = null
    var casparId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for any key throws unexpectedNull at once; a repeated key overwrites
        // the earlier value.
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        1 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
            "first_name", reader)
        2 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("last_name",
            "last_name", reader)
        3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        4 -> casparId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("caspar_id",
            "caspar_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the whole value keeps the reader on the next key, even when
          // the unknown value is a nested object.
          reader.skipValue()
        }
      }
    }
    // All five keys are required: for {"uuid":"u","first_name":"A"} the build below stops at
    // last_name with missingProperty.
    reader.endObject()
    return TherapistResponse(
        uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
        lastName ?: throw Util.missingProperty("last_name", "last_name", reader),
        type ?: throw Util.missingProperty("type", "type", reader),
        casparId ?: throw Util.missingProperty("caspar_id", "caspar_id", reader))
  }

  /**
   * A null value throws instead of writing JSON null; each property goes out under its own key in
   * declaration order.
   */
  override fun toJson(writer: JsonWriter, value: TherapistResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, value.uuid)
    writer.name("first_name")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("last_name")
    stringAdapter.toJson(writer, value.last_name)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("caspar_id")
    stringAdapter.toJson(writer, value.caspar_id)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TherapistResponse)"
}
