/*
 * Holds a step goal task with its numeric id and its weekly and daily step targets, all three
 * required as JSON longs.
 */
package com.valnetro.android.patient.io.network.responsemodels.activities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityItemTaskResponse(
        @Json(name = "id")
        val id: Long,
        @Json(name = "steps_goal_weekly")
        val stepsGoalWeekly: Long,
        @Json(name = "steps_goal_daily")
        val stepsGoalDaily: Long
)
