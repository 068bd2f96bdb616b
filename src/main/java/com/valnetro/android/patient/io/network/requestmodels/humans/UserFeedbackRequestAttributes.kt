/*
 * Request model that requires a single feedback payload object under the JSON key payload.
 */
package com.valnetro.android.patient.io.network.requestmodels.humans

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserFeedbackRequestAttributes(
    @Json(name = "payload")
    val payload: UserFeedbackRequestPayload
)
