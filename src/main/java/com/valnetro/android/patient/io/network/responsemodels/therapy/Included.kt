package com.valnetro.android.patient.io.network.responsemodels.therapy

import com.squareup.moshi.Json

/**
 * One result of a therapy task, as listed under TherapyTaskResult.included.
 */
data class Included(
    @Json(name = "id") val id: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "attributes") val attributes: IncludedAttributes
)

data class IncludedAttributes(
    @Json(name = "video_url") val videoUrl: String,
    @Json(name = "cover_url") val coverUrl: String,
    @Json(name = "duration") val duration: Double
)
