/*
 * Wraps one ExerciseFeedbackRequest so that it is serialized under the exercise_feedback key of an
 * enclosing JSON object.
 */
package com.valnetro.android.patient.io.network.requestmodels.exercise

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ExerciseFeedbackRequestWrapper(
    @Json(name = "exercise_feedback")
    val exerciseFeedback: ExerciseFeedbackRequest
)
