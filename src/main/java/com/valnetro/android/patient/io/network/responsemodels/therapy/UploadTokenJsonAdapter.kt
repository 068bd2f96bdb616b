/*
 * Converts UploadToken to and from a JSON object with two required keys, form_fields and url. The
 * FormFields value goes through whatever adapter Moshi resolves for that type, so its JSON shape
 * is decided there. url uses Moshi's String adapter. Reading accepts the keys in either order and
 * skips any others.
 */
package com.valnetro.android.patient.io.network.responsemodels.therapy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UploadTokenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UploadToken>() {

  private val options: JsonReader.Options = JsonReader.Options.of("form_fields", "url")

  private val formFieldsAdapter: JsonAdapter<FormFields> = moshi.adapter(FormFields::class.java,
    emptySet(), "formFields")

  private val urlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "url")

  override fun fromJson(reader: JsonReader): UploadToken {
    var formFields: FormFields? = null
    var url: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present but null form_fields fails immediately with the JSON name in the error, before
        // the rest of the object is read.
        0 -> formFields = formFieldsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formFields",
          "form_fields", reader)
        1 -> url = urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
          reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // An absent key fails here, with formFields checked before url, so a body like {} reports
    // form_fields.
    return UploadToken(
        formFields = formFields ?: throw Util.missingProperty("formFields", "form_fields", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UploadToken?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are always written form_fields then url, whatever order they were read in.
    writer.name("form_fields")
    formFieldsAdapter.toJson(writer, value_.formFields)
    writer.name("url")
    urlAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("UploadToken").append(')')
  }
}
