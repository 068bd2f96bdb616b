/*
 * Holds a list of countries decoded from the JSON key collection.
 */
package com.valnetro.android.patient.io.network.responsemodels.humans

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountriesResponse(
    @field:Json(name = "collection") val countries: List<CountryResponse>
)
