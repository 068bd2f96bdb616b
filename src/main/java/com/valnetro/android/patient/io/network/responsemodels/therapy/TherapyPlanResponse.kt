package com.valnetro.android.patient.io.network.responsemodels.therapy

import com.valnetro.android.patient.io.network.responsemodels.activities.ActivityItemTaskResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One therapy plan with its exercise days and activity tasks. Read by
 * TherapyPlanResponseJsonAdapter; only week_num may be absent.
 */
@JsonClass(generateAdapter = true)
data class TherapyPlanResponse(
    @Json(name = "id") val id: Long,
    @Json(name = "patient_uuid") val patientUuid: String,
    @Json(name = "title") val title: String,
    @Json(name = "start_date") val startDate: String,
    @Json(name = "end_date") val endDate: String,
    @Json(name = "feedback") val feedback: Boolean,
    @Json(name = "week_num") val weekNum: Int?,
    @Json(name = "exercise_days") val exerciseDays: List<ExerciseDaysResponse>,
    @Json(name = "state") val state: String,
    @Json(name = "activity_item_tasks") val activityItemTasks: List<ActivityItemTaskResponse>
)
