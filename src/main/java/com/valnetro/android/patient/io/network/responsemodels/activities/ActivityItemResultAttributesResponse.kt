/*
 * Holds one step-count result read from JSON. Plan id, submission date text, week number and steps
 * are required, while source may be null or absent.
 */
package com.valnetro.android.patient.io.network.responsemodels.activities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityItemResultAttributesResponse(
        @Json(name = "single_therapy_plan_id")
        val singleTherapyPlanId: Long,
        @Json(name = "submission_date")
        val submissionDate: String,
        @Json(name = "week_number")
        val weekNumber: Int,
        @Json(name = "steps")
        val steps: Long,
        @Json(name = "source")
        val source: String?
)
