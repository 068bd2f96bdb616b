/*
 * Request attributes: a submission time string and a step count, serialized as submission_time and
 * steps.
 */
package com.valnetro.android.patient.io.network.requestmodels.activities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityTaskResultRequestBodyAttributes(
        @Json(name = "submission_time") val submissionTime: String,
        @Json(name = "steps") val steps: Long
)
