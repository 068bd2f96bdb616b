/*
 * Reads and writes UpdatePasswordPayload as {"password_update":{...}} and hands the inner object
 * to the adapter Moshi returns for the nested PasswordUpdate class. fromJson accepts keys in any
 * order and skips unknown ones, but it fails if password_update is missing or null. toJson throws
 * on a null payload.
 */
package com.valnetro.android.patient.io.network.requestmodels.password

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdatePasswordPayloadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdatePasswordPayload>() {
  private val options: JsonReader.Options = JsonReader.Options.of("password_update")

  private val passwordUpdateAdapter: JsonAdapter<UpdatePasswordPayload.PasswordUpdate> =
      moshi.adapter(UpdatePasswordPayload.PasswordUpdate::class.java, emptySet(), "passwordUpdate")

  override fun fromJson(reader: JsonReader): UpdatePasswordPayload {
    var passwordUpdate: UpdatePasswordPayload.PasswordUpdate? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws unexpectedNull at once. A missing key is caught only after
        // endObject, when the constructor arguments are checked.
        0 -> passwordUpdate = passwordUpdateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("passwordUpdate", "password_update", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UpdatePasswordPayload(
        passwordUpdate = passwordUpdate ?: throw Util.missingProperty("passwordUpdate",
            "password_update", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UpdatePasswordPayload?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output always has this one key. Whatever fields PasswordUpdate holds appear only through
    // passwordUpdateAdapter.
    writer.beginObject()
    writer.name("password_update")
    passwordUpdateAdapter.toJson(writer, value.passwordUpdate)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("UpdatePasswordPayload").append(')')
    }
}
