/*
 * Wraps one ExerciseResultsRequest so that it is serialized under the exercise_result key of an
 * enclosing JSON object.
 */
package com.valnetro.android.patient.io.network.requestmodels.exercise

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExerciseResultsRequestWrapper(
    @Json(name = "exercise_result")
    val exerciseResults: ExerciseResultsRequest
)
