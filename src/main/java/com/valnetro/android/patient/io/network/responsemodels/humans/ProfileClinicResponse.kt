/*
 * Holds a clinic's details decoded from JSON. Every field is required except logo_url, which may
 * be null or absent.
 */
package com.valnetro.android.patient.io.network.responsemodels.humans

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileClinicResponse(
    @field:Json(name = "uuid") val uuid: String,
    @field:Json(name = "title") val title: String,
    @field:Json(name = "brand_color") val brandColor: String,
    @field:Json(name = "logo_url") val logoUrl: String?,
    @field:Json(name = "version") val version: String,
    @field:Json(name = "better_in") val betterIn: Boolean
)
