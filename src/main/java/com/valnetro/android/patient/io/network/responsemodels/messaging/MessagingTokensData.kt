/*
 * Wraps one MessagingTokens record, read from the JSON key attributes, together with its id and
 * type strings.
 */
package com.valnetro.android.patient.io.network.responsemodels.messaging

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessagingTokensData(
    val id: String,
    val type: String,
    @Json(name = "attributes") val messagingTokens: MessagingTokens
)
