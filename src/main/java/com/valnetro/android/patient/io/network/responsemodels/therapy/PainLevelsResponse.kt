package com.valnetro.android.patient.io.network.responsemodels.therapy

import com.squareup.moshi.Json

/**
 * The pain scale offered in exercise feedback, 0 to 10.
 */
data class PainLevelsResponse(
    @Json(name = "data") val levels: List<PainLevelResponse>
)

data class PainLevelResponse(
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String?,
    @Json(name = "value") val value: Int
)
