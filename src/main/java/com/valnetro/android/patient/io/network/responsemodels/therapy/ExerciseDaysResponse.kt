/*
 * Holds one exercise day entry read from JSON, where every field but categoryIds and
 * totalTaskDurationInMinutes may be null, and turns its raw status text into a TherapyTaskStatus.
 */
package com.valnetro.android.patient.io.network.responsemodels.therapy

import com.valnetro.android.patient.io.network.appmodels.InvalidStatusException
import com.valnetro.android.patient.io.network.appmodels.TherapyTaskStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi finds the adapter for this class by the name ExerciseDaysResponseJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class ExerciseDaysResponse(
    @Json(name = "id") val id: Long?,
    @Json(name = "exercise_id") val exerciseId: Long?,
    @Json(name = "exercise_kind") val exerciseKind: String?,
    @Json(name = "exercise_config_id") val exerciseConfigId: Long?,
    @Json(name = "session_number") val sessionNumber: Long?,
    @Json(name = "title") val title: String?,
    @Json(name = "duration") val duration: Int?,
    @Json(name = "thumbnail_url") val thumbnailUrl: String?,
    @Json(name = "date") val date: String?,
    @Json(name = "status") val status: String?,
    @Json(name = "exercise_note") val exerciseNote: String?,
    @Json(name = "category_ids") val categoryIds: List<Long>,
    @Json(name = "total_task_duration") val totalTaskDurationInMinutes: Int,
) {

    /**
     * Matches status exactly and case-sensitively, so "Pending" is rejected; a null status or any
     * string other than the four listed throws InvalidStatusException instead of returning a
     * fallback.
     */
    fun getTherapyTaskStatus(): TherapyTaskStatus {
        val therapyTaskStatus = status?.let {
            when (it) {
                "pending" -> TherapyTaskStatus.PENDING
                "active" -> TherapyTaskStatus.ACTIVE
                "completed" -> TherapyTaskStatus.COMPLETED
                "missed" -> TherapyTaskStatus.MISSED
                else -> null
            }
        }
        return therapyTaskStatus ?: throw InvalidStatusException()
    }
}
