/*
 * Top-level survey payload: a required data array whose elements each decode as
 * PatientSurveyDataResponse.
 */
package com.valnetro.android.patient.io.network.responsemodels.survey

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PatientSurveyResponse(
        @Json(name = "data") val data: List<PatientSurveyDataResponse>
)
