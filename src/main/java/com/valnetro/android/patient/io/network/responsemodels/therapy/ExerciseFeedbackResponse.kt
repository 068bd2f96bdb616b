package com.valnetro.android.patient.io.network.responsemodels.therapy

import com.squareup.moshi.Json

/**
 * The stored feedback on one exercise result.
 */
data class ExerciseFeedbackResponse(
    @Json(name = "id") val id: Long,
    @Json(name = "exercise_result_id") val exerciseResultId: Long
)
