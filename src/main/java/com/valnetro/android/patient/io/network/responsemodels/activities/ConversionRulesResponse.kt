/*
 * Top-level wrapper holding the "data" array; Moshi reads and writes it through
 * ConversionRulesResponseJsonAdapter.
 */
package com.valnetro.android.patient.io.network.responsemodels.activities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversionRulesResponse(
    @Json(name = "data") val data: List<ConversionRuleResponse>
)
