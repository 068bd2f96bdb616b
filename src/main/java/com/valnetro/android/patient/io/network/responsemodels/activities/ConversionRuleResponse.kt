/*
 * Wraps one conversion rule with an integer id, a type string and its required attributes object
 * of slope, intercept and type.
 */
package com.valnetro.android.patient.io.network.responsemodels.activities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversionRuleResponse(
        @Json(name = "id")
        val id: Int,
        @Json(name = "type")
        val type: String,
        @Json(name = "attributes")
        val attributes: ConversionRuleAttributesResponse
)
