/*
 * Holds the feedback for one exercise result. It carries a required result id and pain level, an
 * optional session rating that defaults to null, and a nullable message.
 */
package com.valnetro.android.patient.io.network.requestmodels.exercise

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ExerciseFeedbackRequest(
    @Json(name = "exercise_result_id")
    val exerciseResultId: Long,
    @Json(name = "session_valuation")
    val sessionValuation: Int? = null,
    @Json(name = "pain_level")
    val painLevel: Int,
    @Json(name = "message")
    val message: String?
)
