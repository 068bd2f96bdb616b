package com.valnetro.android.patient.io.network.responsemodels.activities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The weekly steps task of the current plan week. Read by
 * CurrentActivityItemTasksAttributesResponseJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class CurrentActivityItemTasksAttributesResponse(
    @Json(name = "id") val id: Long,
    @Json(name = "week_number") val weekNumber: Long,
    @Json(name = "steps_goal") val stepsGoal: Long,
    @Json(name = "steps_submitted") val stepsSubmitted: Long,
    @Json(name = "minutes_done") val minutesDone: Long
)
