package com.valnetro.android.patient.io.network.responsemodels.humans

import app.exercise4.Country
import app.exercise4.UserAddress
import app.exercise4.UserProfile
import com.valnetro.android.patient.io.network.responsemodels.zaltalia.GarlerexIntegrationResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Decoding fails if clinic or any non-null key is missing. Contact fields, address and
 * garlerex_integration may be absent.
 */
@JsonClass(generateAdapter = true)
data class ProfileResponse(
    @field:Json(name = "uuid") val uuid: String,
    @field:Json(name = "caspar_id") val casparId: String,
    @field:Json(name = "first_name") val firstName: String,
    @field:Json(name = "last_name") val lastName: String,
    @field:Json(name = "email") val email: String?,
    @field:Json(name = "phone") val phone: String?,
    @field:Json(name = "address") val address: AddressResponse?,
    @field:Json(name = "accepted_caspar_terms") val acceptedCasparTerms: Boolean,
    @field:Json(name = "accepted_clinic_terms") val acceptedClinicTerms: Boolean,
    @field:Json(name = "password_reset") val shouldResetPassword: Boolean,
    @field:Json(name = "clinic") val clinic: ProfileClinicResponse,
    @field:Json(name = "garlerex_integration") val thriveIntegrationResponse: GarlerexIntegrationResponse?
) {
    /**
     * Null email and phone become empty strings, so a null and an empty value look the same
     * afterwards. garlerexUuid is empty when there is no integration or it has no partner uuid.
     */
    fun toProfile(): UserProfile {
        return UserProfile(
            uuid = uuid,
            casparId = casparId,
            firstName = firstName,
            lastName = lastName,
            email = email.orEmpty(),
            phone = phone.orEmpty(),
            userAddress = address?.let {
                // An absent address stays null, and only its string parts default to empty. The
                // country is built from the nested object alone, so it is null when that object is
                // absent.
                UserAddress(
                    street = it.street.orEmpty(),
                    streetNumber = it.streetNumber.orEmpty(),
                    zip = it.zip.orEmpty(),
                    city = it.city.orEmpty(),
                    country = it.country?.let { Country(
                        id = it.id,
                        name = it.name
                    ) }
                )
            },
            acceptedCasparTerms = acceptedCasparTerms,
            acceptedClinicTerms = acceptedClinicTerms,
            shouldResetPassword = shouldResetPassword,
            hasBetterIn = clinic.betterIn,
            partnerUserUuid = thriveIntegrationResponse?.partnerUserUuid.orEmpty()
        )
    }
}
