/*
 * Holds one survey entry's attributes: an enabled flag, the sent_at and url strings, and a numeric
 * id, all required.
 */
package com.valnetro.android.patient.io.network.responsemodels.survey

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PatientSurveyAttributesResponse(
        @Json(name = "enabled") val enabled: Boolean,
        @Json(name = "sent_at") val sent_at: String,
        @Json(name = "url") val url: String,
        @Json(name = "id") val id: Long
)
