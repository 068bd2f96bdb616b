/*
 * Request body model that nests a PatchExerciseResultsRequest under the JSON key exercise_result.
 */
package com.valnetro.android.patient.io.network.requestmodels.exercise

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PatchExerciseResultRequestWrapper(
    @Json(name = "exercise_result")
    val exerciseResults: PatchExerciseResultsRequest
)
