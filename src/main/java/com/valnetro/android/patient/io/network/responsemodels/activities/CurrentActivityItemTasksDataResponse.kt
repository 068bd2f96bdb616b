/*
 * One task item's "data" object: a Long id, a type string and the nested numeric attributes,
 * mapped by CurrentActivityItemTasksDataResponseJsonAdapter.
 */
package com.valnetro.android.patient.io.network.responsemodels.activities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrentActivityItemTasksDataResponse(
    @Json(name = "id") val id: Long,
    @Json(name = "type") val type: String,
    @Json(name = "attributes") val attributes: CurrentActivityItemTasksAttributesResponse
)
