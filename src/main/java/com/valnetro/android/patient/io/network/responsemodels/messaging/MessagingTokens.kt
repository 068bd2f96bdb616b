/*
 * Holds messaging credentials read from JSON. The four string fields may be null and both chat
 * flags are required; validSince has no @Json name and defaults to 0 when the constructor is not
 * given it.
 */
package com.valnetro.android.patient.io.network.responsemodels.messaging

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessagingTokens(
    @Json(name = "app_id") val appId: String?,
    @Json(name = "user_id") val userId: String?,
    @Json(name = "session_token") val sessionToken: String?,
    @Json(name = "primary_group") val primaryGroup: String?,
    val validSince: Long = 0,
    @Json(name = "chat_enabled") val chatEnabled: Boolean,
    @Json(name = "chat_readonly") val chatReadonly: Boolean
)
