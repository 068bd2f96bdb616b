/*
 * Describes a postal address decoded from JSON. Every field is optional, and the country appears
 * both as a numeric id and as a nested object.
 */
package com.valnetro.android.patient.io.network.responsemodels.humans

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddressResponse(
    @field:Json(name = "street") val street: String?,
    @field:Json(name = "street_number") val streetNumber: String?,
    @field:Json(name = "zip") val zip: String?,
    @field:Json(name = "city") val city: String?,
    @field:Json(name = "country_id") val countryId: Int?,
    @field:Json(name = "country") val country: CountryResponse?
)
