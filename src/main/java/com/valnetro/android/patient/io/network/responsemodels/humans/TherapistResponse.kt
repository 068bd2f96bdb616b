/*
 * Holds one therapist record read from JSON; all five string fields are non-null, and each @Json
 * annotation binds its property to a JSON key.
 */
package com.valnetro.android.patient.io.network.responsemodels.humans

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TherapistResponse(
    @Json(name = "uuid") val uuid: String,
    @Json(name = "first_name") val firstName: String,
    @Json(name = "last_name") val last_name: String,
    @Json(name = "type") val type: String,
    @Json(name = "caspar_id") val caspar_id: String
)
