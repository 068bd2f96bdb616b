/*
 * Holds a clinic's contact details from JSON, with phone number, fax, web and email each optional
 * and bound to its own key.
 */
package com.valnetro.android.patient.io.network.responsemodels.clinic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClinicContactInfoResponse(
    @Json(name = "phone_number") val phoneNumber: String?,
    @Json(name = "fax") val fax: String?,
    @Json(name = "web") val web: String?,
    @Json(name = "email") val email: String?
)
