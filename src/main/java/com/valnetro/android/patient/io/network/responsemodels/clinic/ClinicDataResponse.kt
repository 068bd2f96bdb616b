/*
 * Holds one clinic record from JSON: an id, a type string and the nested attributes object, each
 * null when missing.
 */
package com.valnetro.android.patient.io.network.responsemodels.clinic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClinicDataResponse(
    @Json(name = "id") val id: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "attributes") val attributes: ClinicAttributesResponse?
) {
}
