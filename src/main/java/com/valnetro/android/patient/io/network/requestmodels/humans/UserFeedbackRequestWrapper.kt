/*
 * Wraps a feedback body under a single required "data" JSON key.
 */
package com.valnetro.android.patient.io.network.requestmodels.humans

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserFeedbackRequestWrapper(
    @field:Json(name = "data") val data: UserFeedbackRequestData
)
