/*
 * Reads and writes MessagingTokensData JSON objects with Moshi's streaming API. fromJson matches
 * each key against a three-entry options table and reads id and type through one String delegate.
 * It passes the attributes object to a MessagingTokens delegate taken from the same Moshi
 * instance, then builds the result once the object closes. toJson writes id, type and attributes
 * in that order through the same delegates.
 */
package com.valnetro.android.patient.io.network.responsemodels.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MessagingTokensDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<MessagingTokensData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * This delegate comes from the Moshi instance passed in, so that instance's handling of
   * MessagingTokens decides how the nested attributes object is read and written.
   */
  private val messagingTokensAdapter: JsonAdapter<MessagingTokens> =
      moshi.adapter(MessagingTokens::class.java, emptySet(), "messagingTokens")

  override fun fromJson(reader: JsonReader): MessagingTokensData {
    var id: String? = null
    var type: String? = null
    var messagingTokens: MessagingTokens? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        // attributes must be a non-null object: {"id":"1","type":"t","attributes":null} fails
        // here, while leaving the key out fails later with missingProperty.
        2 -> messagingTokens = messagingTokensAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("messagingTokens", "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MessagingTokensData(
        id ?: throw Util.missingProperty("id", "id", reader),
        type ?: throw Util.missingProperty("type", "type", reader),
        messagingTokens ?: throw Util.missingProperty("messagingTokens", "attributes", reader))
  }

  override fun toJson(writer: JsonWriter, value: MessagingTokensData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("attributes")
    messagingTokensAdapter.toJson(writer, value.messagingTokens)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(MessagingTokensData)"
}
