/*
 * Reads and writes VideoUrlsResponse, whose four string fields are all optional. One nullable
 * String adapter serves every key. Unlike the other adapters in this package, no value is checked
 * for null and no key is required, so {} reads as a response with four nulls. Unknown keys are
 * skipped, and writing emits the four keys in a fixed order.
 */
package com.valnetro.android.patient.io.network.responsemodels.therapy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoUrlsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoUrlsResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("original", "mp4", "loop", "thumb")

  /**
   * Typed String? so a JSON null is returned as null rather than rejected.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
    emptySet(), "original")

  override fun fromJson(reader: JsonReader): VideoUrlsResponse {
    var original: String? = null
    var mp4: String? = null
    var loop: String? = null
    var thumb: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> original = stringAdapter.fromJson(reader)
        1 -> mp4 = stringAdapter.fromJson(reader)
        2 -> loop = stringAdapter.fromJson(reader)
        3 -> thumb = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Arguments are positional in the order original, mp4, loop, thumb. Since all four are
    // String?, reordering the data class properties would swap values without a compile error.
    return VideoUrlsResponse(original, mp4, loop, thumb)
  }

  override fun toJson(writer: JsonWriter, value_: VideoUrlsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("original")
    stringAdapter.toJson(writer, value_.original)
    writer.name("mp4")
    stringAdapter.toJson(writer, value_.mp4)
    writer.name("loop")
    stringAdapter.toJson(writer, value_.loop)
    writer.name("thumb")
    stringAdapter.toJson(writer, value_.thumb)
    writer.endObject()
  }

  /**
   * 45 is only a capacity hint; "GeneratedJsonAdapter(VideoUrlsResponse)" is 39 characters.
   */
  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("VideoUrlsResponse").append(')')
  }
}
