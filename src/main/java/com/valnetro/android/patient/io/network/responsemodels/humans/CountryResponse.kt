/*
 * Holds a country's numeric id and name, both required when decoding.
 */
package com.valnetro.android.patient.io.network.responsemodels.humans

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryResponse(
    @field:Json(name = "id") val id: Int,
    @field:Json(name = "name") val name: String
)
