/*
 * Holds a clinic's descriptive attributes from JSON: title, motto and logo text, plus nested
 * contact info, a list of videos and an address, any of which may be null.
 */
package com.valnetro.android.patient.io.network.responsemodels.clinic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClinicAttributesResponse(
    @Json(name = "title") val title: String?,
    @Json(name = "motto") val motto: String?,
    @Json(name = "logo") val logo: String?,
    @Json(name = "contact_info") val contactInfo: ClinicContactInfoResponse?,
    @Json(name = "videos") val videosList: List<ClinicVideosResponse>?,
    @Json(name = "address") val address: ClinicAddressResponse?
) {
}
