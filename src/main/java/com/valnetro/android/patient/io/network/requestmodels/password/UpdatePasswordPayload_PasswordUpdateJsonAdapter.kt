/*
 * Converts the nested PasswordUpdate to and from a JSON object with the string members password
 * and password_confirmation. One String adapter from Moshi handles both, and Options indexes them
 * 0 and 1 for the when in fromJson. Values stay in nullable locals until endObject, and both must
 * then be present and non-null to build the object. The adapter copies the two strings as given
 * and does not compare them.
 */
package com.valnetro.android.patient.io.network.requestmodels.password

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdatePasswordPayload_PasswordUpdateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdatePasswordPayload.PasswordUpdate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("password",
      "password_confirmation")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "password")

  override fun fromJson(reader: JsonReader): UpdatePasswordPayload.PasswordUpdate {
    var password: String? = null
    var passwordConfirmation: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is password, following the order given to Options.of. A repeated key keeps the
        // last value.
        0 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
            "password", reader)
        1 -> passwordConfirmation = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("passwordConfirmation", "password_confirmation", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"password":"x"} with no confirmation reaches this point with passwordConfirmation
    // null and throws missingProperty for password_confirmation. {"password_confirmation":null}
    // would already have thrown unexpectedNull inside the loop.
    return UpdatePasswordPayload.PasswordUpdate(
        password = password ?: throw Util.missingProperty("password", "password", reader),
        passwordConfirmation = passwordConfirmation ?:
            throw Util.missingProperty("passwordConfirmation", "password_confirmation", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UpdatePasswordPayload.PasswordUpdate?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Members are written in fixed order, password then password_confirmation, so the output is
    // {"password":...,"password_confirmation":...}.
    writer.beginObject()
    writer.name("password")
    stringAdapter.toJson(writer, value.password)
    writer.name("password_confirmation")
    stringAdapter.toJson(writer, value.passwordConfirmation)
    writer.endObject()
  }

  override fun toString(): String = buildString(72) {
      append("GeneratedJsonAdapter(").append("UpdatePasswordPayload.PasswordUpdate")
      append(')') }
}
