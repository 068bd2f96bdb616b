/*
 * Serializes ProfileRequest as an object with one required key, profile, and hands the nested
 * value to the ProfileRequestData adapter fetched from Moshi when this adapter is built. On read,
 * unknown keys are skipped with their values. A JSON null under profile throws immediately, and a
 * missing profile throws once the object is closed.
 */
package com.valnetro.android.patient.io.network.requestmodels.humans

import com.valnetro.android.patient.io.network.requestmodels.humans.ProfileRequest.ProfileRequestData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProfileRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProfileRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("profile")

  private val profileRequestDataAdapter: JsonAdapter<ProfileRequestData> =
      moshi.adapter(ProfileRequestData::class.java, emptySet(), "profile")

  override fun fromJson(reader: JsonReader): ProfileRequest {
    var profile: ProfileRequestData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The nested adapter consumes the whole inner object, so the loop resumes at the next
        // outer name.
        0 -> profile = profileRequestDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile",
            "profile", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProfileRequest(
        profile = profile ?: throw Util.missingProperty("profile", "profile", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ProfileRequest?) {
    // A null top-level value is rejected; callers that need null must wrap the adapter with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("profile")
    profileRequestDataAdapter.toJson(writer, value.profile)
    writer.endObject()
  }

  override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("ProfileRequest").append(')')
  }
}
