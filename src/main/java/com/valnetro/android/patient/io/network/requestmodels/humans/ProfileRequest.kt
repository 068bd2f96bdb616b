/*
 * Nested request body for a profile update: the outer object wraps a profile object holding an
 * optional email, an optional phone and an optional address object under address_attributes. Only
 * the outer profile key is required. Every inner field may be null, including each address part
 * and the numeric country_id.
 */
package com.valnetro.android.patient.io.network.requestmodels.humans

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileRequest(
    @Json(name = "profile")
    val profile: ProfileRequestData
) {

    @JsonClass(generateAdapter = true)
    data class ProfileRequestData(
        @Json(name = "email")
        val email: String?,
        @Json(name = "phone")
        val phone: String?,
        @Json(name = "address_attributes")
        val address: AddressRequest?
    ) {

        @JsonClass(generateAdapter = true)
        data class AddressRequest(
            @Json(name = "street")
            val street: String?,
            @Json(name = "street_number")
            val streetNumber: String?,
            @Json(name = "zip")
            val zip: String?,
            @Json(name = "city")
            val city: String?,
            @Json(name = "country_id")
            val countryId: Int?
        )
    }
}
