/*
 * Holds the MessagingTokensData object found under the response's data key.
 */
package com.valnetro.android.patient.io.network.responsemodels.messaging

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessagingTokensWrapper(
    val data: MessagingTokensData
)
