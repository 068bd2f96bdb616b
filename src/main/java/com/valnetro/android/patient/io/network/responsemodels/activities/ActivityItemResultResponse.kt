/*
 * Wraps one activity result as an id and type string pair plus its attributes object, all three
 * mandatory in the JSON.
 */
package com.valnetro.android.patient.io.network.responsemodels.activities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityItemResultResponse(
        @Json(name = "id")
        val id: String,
        @Json(name = "type")
        val type: String,
        @Json(name = "attributes")
        val attributes: ActivityItemResultAttributesResponse
)
