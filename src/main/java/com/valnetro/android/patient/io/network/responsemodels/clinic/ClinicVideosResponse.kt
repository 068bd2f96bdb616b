/*
 * Maps one clinic video from JSON: an id plus an attributes object with title, links, duration,
 * list position and audio links. Every field is nullable, so a missing key reads as null instead
 * of failing the parse.
 */
package com.valnetro.android.patient.io.network.responsemodels.clinic

import com.squareup.moshi.Json

/**
 * One clinic video; position orders the list (see ClinicVideoComparator).
 */
data class ClinicVideosResponse(
    @Json(name = "id") val id: String?,
    @Json(name = "attributes") val attributes: ClinicVideosAttributesResponse?
)

data class ClinicVideosAttributesResponse(
    @Json(name = "title") val title: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "thumbnail_url") val thumbnailUrl: String?,
    @Json(name = "duration") val duration: Int?,
    @Json(name = "position") val position: Int?,
    @Json(name = "audio_urls") val audioUrls: ClinicVideosAttributesAudioUrlsResponse?
)
