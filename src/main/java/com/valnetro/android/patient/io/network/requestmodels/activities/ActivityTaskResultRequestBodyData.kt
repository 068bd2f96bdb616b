/*
 * The inner request object: a type string plus the nested attributes object, serialized under the
 * keys type and attributes.
 */
package com.valnetro.android.patient.io.network.requestmodels.activities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityTaskResultRequestBodyData(
        @Json(name = "type") val type: String,
        @Json(name = "attributes") val attributes: ActivityTaskResultRequestBodyAttributes
)
