/*
 * Wraps a clinic payload; its single field holds the object found under the "data" key.
 */
package com.valnetro.android.patient.io.network.responsemodels.clinic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClinicResponse(
    @Json(name = "data") val data: ClinicDataResponse?
)
