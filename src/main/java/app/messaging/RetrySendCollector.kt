/*
 * Handles each post emitted during a retry. It sends the post through deleteMessageUseCase, waits
 * for that flow to finish, then marks the post Sent by its localId and createdAt.
 */
package app.messaging

import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost.MessageSentStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class RetrySendCollector(val activity: MessagingViewModel) : FlowCollector<MessagingPost> {
    override suspend fun emit(messageToSend: MessagingPost) {
        with(activity) {
            // collect() with no action drains the flow, so the status update below waits for
            // sending to finish and is skipped if sending throws.
            deleteMessageUseCase.sendMessage(messagingPost = messageToSend).collect()
            updateMessageStatus(messageToSend.localId, messageToSend.createdAt, MessageSentStatus.Sent)
        }
    }
}
