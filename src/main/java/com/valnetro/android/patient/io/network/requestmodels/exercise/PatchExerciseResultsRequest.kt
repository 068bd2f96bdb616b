/*
 * Request model carrying a single required video_uuid string for an exercise result.
 */
package com.valnetro.android.patient.io.network.requestmodels.exercise

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PatchExerciseResultsRequest(
    @Json(name = "video_uuid")
    val videoUUID: String
)
