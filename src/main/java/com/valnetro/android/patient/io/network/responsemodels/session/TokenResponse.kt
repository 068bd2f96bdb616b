package com.valnetro.android.patient.io.network.responsemodels.session

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All four fields are required; the adapter rejects a missing or null value.
 */
@JsonClass(generateAdapter = true)
data class TokenResponse (
    @Json(name = "access_token") var accessToken : String,
    @Json(name = "expires_in") var expiresInS : Long, // Seconds for which this token is valid
    @Json(name = "id_token") var idToken : String,
    @Json(name = "refresh_token") var refreshToken : String // refresh account token
)
