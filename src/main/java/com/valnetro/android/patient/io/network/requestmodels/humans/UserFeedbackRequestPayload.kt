/*
 * Holds one feedback submission as seven required, non-null strings that Moshi maps to snake_case
 * JSON keys, and UserFeedbackRequestPayloadJsonAdapter reads and writes exactly these keys.
 */
package com.valnetro.android.patient.io.network.requestmodels.humans

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserFeedbackRequestPayload(
    @field:Json(name = "app_id") val appId: String,
    @field:Json(name = "build_code") val buildCode: String,
    @field:Json(name = "date") val date: String,
    @field:Json(name = "device_model") val deviceModel: String,
    @field:Json(name = "feedback") val feedback: String,
    @field:Json(name = "os_version") val osVersion: String,
    @field:Json(name = "user_uuid") val userUuid: String
)
