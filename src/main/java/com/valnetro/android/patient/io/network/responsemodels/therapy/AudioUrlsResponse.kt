package com.valnetro.android.patient.io.network.responsemodels.therapy

import com.squareup.moshi.Json

/**
 * Spoken instructions of an exercise per language; either may be absent.
 */
data class AudioUrlsResponse(
    @Json(name = "en") val en: String?,
    @Json(name = "de") val de: String?
)
