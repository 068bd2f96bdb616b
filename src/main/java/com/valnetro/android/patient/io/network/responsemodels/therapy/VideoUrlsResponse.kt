/*
 * Holds four optional video URLs from the server and converts them to an ExerciseVideoUrl with
 * non-null strings.
 */
package com.valnetro.android.patient.io.network.responsemodels.therapy

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import app.exercise4.ExerciseVideoUrl

@JsonClass(generateAdapter = true)
data class VideoUrlsResponse(
  @field:Json(name = "original") val original: String?,
  @field:Json(name = "mp4") val mp4: String?,
  @field:Json(name = "loop") val loop: String?,
  @field:Json(name = "thumb") val thumb: String?
) {
  /**
   * Each null becomes an empty string. For example, a response with only mp4 set gives empty
   * original, loop and thumb.
   */
  fun toSafeUrls(): ExerciseVideoUrl = ExerciseVideoUrl(
    original = original.orEmpty(),
    mp4 = mp4.orEmpty(),
    loop = loop.orEmpty(),
    thumb = thumb.orEmpty()
  )
}
