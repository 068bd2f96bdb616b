/*
 * Request model wrapping the feedback attributes object under the required JSON key attributes.
 */
package com.valnetro.android.patient.io.network.requestmodels.humans

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserFeedbackRequestData(
    @Json(name = "attributes")
    val attributes: UserFeedbackRequestAttributes
)
