package com.valnetro.android.patient.io.network.responsemodels.therapy

import com.squareup.moshi.Json

/**
 * The exercise result after its video id was set.
 */
data class PatchExerciseResultResponse(
    @Json(name = "id") val id: Long,
    @Json(name = "video_uuid") val videoUuid: String?
)
