/*
 * Top-level envelope whose required data key holds the list of activity results. An empty list is
 * accepted.
 */
package com.valnetro.android.patient.io.network.responsemodels.activities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityItemResultsResponse(
        @Json(name = "data")
        val data: List<ActivityItemResultResponse>
)
