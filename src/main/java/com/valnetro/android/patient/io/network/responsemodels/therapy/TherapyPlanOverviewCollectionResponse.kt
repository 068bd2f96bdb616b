package com.valnetro.android.patient.io.network.responsemodels.therapy

import com.squareup.moshi.Json

/**
 * The patient's current therapy plans; the first one counts as the active plan.
 */
data class TherapyPlanOverviewCollectionResponse(
    @Json(name = "data") val plans: List<TherapyPlanOverviewResponse>
)

data class TherapyPlanOverviewResponse(
    @Json(name = "id") val planId: Long,
    @Json(name = "plan_type") val planType: String,
    @Json(name = "progress") val progress: Int
)
