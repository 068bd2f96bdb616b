/*
 * Envelope for the single task item under "data", mapped by
 * CurrentActivityItemTasksResponseJsonAdapter.
 */
package com.valnetro.android.patient.io.network.responsemodels.activities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrentActivityItemTasksResponse(
    @Json(name = "data") val data: CurrentActivityItemTasksDataResponse
)
