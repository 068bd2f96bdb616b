/*
 * Holds a clinic's postal address read from JSON, with each property bound to its own snake_case
 * key and left null when the key is absent.
 */
package com.valnetro.android.patient.io.network.responsemodels.clinic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClinicAddressResponse(
    @Json(name = "street") val street: String?,
    @Json(name = "street_number") val streetNumber: String?,
    @Json(name = "zip") val zip: String?,
    @Json(name = "city") val city: String?,
    @Json(name = "country_name") val countryName: String?
)
