/*
 * Converts UserFeedbackRequestPayload to and from a flat JSON object whose seven members are all
 * strings. One String adapter from the supplied Moshi instance handles every field, and a prebuilt
 * Options table lets fromJson match keys by index. Reading gathers values into nullable locals in
 * any key order and builds the payload only after the object closes, so a missing or null key
 * fails instead of producing a partial object.
 */
package com.valnetro.android.patient.io.network.requestmodels.humans

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserFeedbackRequestPayloadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserFeedbackRequestPayload>() {
  /**
   * The position of each name here is the index selectName returns, so it must match the when
   * branches in fromJson: app_id is 0 and user_uuid is 6. A new key needs both an entry here and a
   * branch there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("app_id", "build_code", "date",
      "device_model", "feedback", "os_version", "user_uuid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appId")

  override fun fromJson(reader: JsonReader): UserFeedbackRequestPayload {
    var appId: String? = null
    var buildCode: String? = null
    var date: String? = null
    var deviceModel: String? = null
    var feedback: String? = null
    var osVersion: String? = null
    var userUuid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys not listed in options give -1. A key that appears twice overwrites the earlier value,
      // and a JSON null throws unexpectedNull rather than being stored.
      when (reader.selectName(options)) {
        0 -> appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "app_id",
            reader)
        1 -> buildCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buildCode",
            "build_code", reader)
        2 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        3 -> deviceModel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceModel",
            "device_model", reader)
        4 -> feedback = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feedback",
            "feedback", reader)
        5 -> osVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osVersion",
            "os_version", reader)
        6 -> userUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userUuid",
            "user_uuid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone leaves the value unread, so skipValue must follow or the next hasNext
          // would land on that value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key that never appeared leaves its local null and raises missingProperty here. For
    // example, a body without os_version fails on the osVersion argument.
    return UserFeedbackRequestPayload(
        appId = appId ?: throw Util.missingProperty("appId", "app_id", reader),
        buildCode = buildCode ?: throw Util.missingProperty("buildCode", "build_code",
            reader),
        date = date ?: throw Util.missingProperty("date", "date", reader),
        deviceModel = deviceModel ?: throw Util.missingProperty("deviceModel", "device_model",
            reader),
        feedback = feedback ?: throw Util.missingProperty("feedback", "feedback", reader),
        osVersion = osVersion ?: throw Util.missingProperty("osVersion", "os_version", reader),
        userUuid = userUuid ?: throw Util.missingProperty("userUuid", "user_uuid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UserFeedbackRequestPayload?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in this fixed order, whatever order fromJson accepted them in.
    writer.beginObject()
    writer.name("app_id")
    stringAdapter.toJson(writer, value.appId)
    writer.name("build_code")
    stringAdapter.toJson(writer, value.buildCode)
    writer.name("date")
    stringAdapter.toJson(writer, value.date)
    writer.name("device_model")
    stringAdapter.toJson(writer, value.deviceModel)
    writer.name("feedback")
    stringAdapter.toJson(writer, value.feedback)
    writer.name("os_version")
    stringAdapter.toJson(writer, value.osVersion)
    writer.name("user_uuid")
    stringAdapter.toJson(writer, value.userUuid)
    writer.endObject()
  }

  /**
   * 47 is only the builder's starting capacity. The result is
   * GeneratedJsonAdapter(UserFeedbackRequestPayload).
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("UserFeedbackRequestPayload").append(')')
    }
}
