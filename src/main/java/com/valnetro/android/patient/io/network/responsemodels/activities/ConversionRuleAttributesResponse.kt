/*
 * Holds a conversion rule's slope and intercept as floats and its type string, all required in the
 * JSON object.
 */
package com.valnetro.android.patient.io.network.responsemodels.activities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversionRuleAttributesResponse(
        @Json(name = "slope")
        val slope: Float,
        @Json(name = "intercept")
        val intercept: Float,
        @Json(name = "type")
        val type: String
)
