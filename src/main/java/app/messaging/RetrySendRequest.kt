/*
 * Re-sends a failed post. Its status is set to Loading, the post flows through RetrySendCollector,
 * and SendBird or patient errors mark it Error.
 */
package app.messaging

import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost.MessageSentStatus
import com.sendbird.android.SendBirdException
import kotlinx.coroutines.launch

fun MessagingViewModel.retrySend(message: MessagingPost) {
    scope.launch {
        // This is set before the try, so progress shows even if the first call throws.
        updateMessageStatus(message.localId, message.createdAt, MessageSentStatus.Loading)
        try {
            sendMessagesUseCase.postMessage(message).collect(RetrySendCollector(this@retrySend))
        } catch (e: SendBirdException) {
            // Both failure types end in the same Error status, keyed like the other updates by
            // localId and createdAt.
            updateMessageStatus(message.localId, message.createdAt, MessageSentStatus.Error)
        } catch (e: PatientException) {
            updateMessageStatus(message.localId, message.createdAt, MessageSentStatus.Error)
        }
    }
}
