package app.model

import com.valnetro.android.patient.io.network.responsemodels.chat.MessagesResponseStatus
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost

/**
 * One page of chat messages: LOADING pages carry no messages.
 */
data class MessagesResponse(
    val status: MessagesResponseStatus,
    val hasMore: Boolean,
    val messages: List<MessagingPost> = emptyList()
)
