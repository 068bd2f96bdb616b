/*
 * Converts ConversionRuleAttributesResponse to and from a JSON object with slope, intercept and
 * type. fromJson reads the two numbers through one Float adapter and the type through a String
 * adapter. It skips unknown keys and rejects null or absent values. toJson writes the keys back in
 * the same order.
 */
package com.valnetro.android.patient.io.network.responsemodels.activities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ConversionRuleAttributesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConversionRuleAttributesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("slope", "intercept", "type")

  /**
   * Shared by slope and intercept. JSON numbers are read into Float, so the values are held at
   * float precision.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "slope")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  override fun toString(): String = "GeneratedJsonAdapter(ConversionRuleAttributesResponse)"

  override fun fromJson(reader: JsonReader): ConversionRuleAttributesResponse {
    var slope: Float? = null
    var intercept: Float? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> slope = floatAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("slope", "slope", reader)
        1 -> intercept = floatAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("intercept", "intercept", reader)
        // type must be a non-null string. Any text is accepted, because no fixed set of values is
        // checked here.
        2 -> type = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("type", "type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each ?: check runs after the whole object is read. The first missing key in parameter order
    // (slope, intercept, type) is the one reported.
    return ConversionRuleAttributesResponse(
        slope = slope ?: throw Util.missingProperty("slope", "slope", reader),
        intercept = intercept ?: throw Util.missingProperty("intercept", "intercept", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConversionRuleAttributesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slope")
    floatAdapter.toJson(writer, value_.slope)
    writer.name("intercept")
    floatAdapter.toJson(writer, value_.intercept)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
