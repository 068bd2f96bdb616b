/*
 * Wraps a survey entry: a string id plus its nested attributes object, both required when decoded.
 */
package com.valnetro.android.patient.io.network.responsemodels.survey

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PatientSurveyDataResponse(
        @Json(name = "id") val id: String,
        @Json(name = "attributes") val attributes: PatientSurveyAttributesResponse
)
