package app.messaging

import androidx.lifecycle.viewModelScope
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost
import com.sendbird.android.SendBirdException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Requires messages to already hold a list, or the !! below throws.
 */
fun MessagingViewModel.sendMessage(text: String) {
    viewModelScope.launch {
        // Persists the text first and takes only the first emitted post, so the message shows
        // locally before any network send.
        val savedMessage = saveMessageUseCase.lazyService.saveMessage(text)
            .flowOn(Dispatchers.IO)
            .first()

        // Put the new message in front of the current list
        val messageList = messages.value!!
        // Builds a new list rather than mutating the old one, so setting messages.value gives
        // observers a fresh instance.
        val mutableMessageList = ArrayList<MessagingPost>()
        mutableMessageList.add(savedMessage)
        mutableMessageList.addAll(messageList)
        messages.value = mutableMessageList

        try {
            // Each post emitted by postMessage is fully processed, and its inner flow drained,
            // before it is marked Sent by its own localId and createdAt.
            sendMessagesUseCase.postMessage(savedMessage)
                .collect {
                    deleteMessageUseCase.sendMessage(it).collect()
                    updateMessageStatus(
                        localId = it.localId,
                        createdAt = it.createdAt,
                        status = MessagingPost.MessageSentStatus.Sent
                    )
                }
        } catch (e: SendBirdException) {
            // A failed send marks the locally saved copy as Error, matched by the saved message's
            // localId and createdAt.
            updateMessageStatus(
                localId = savedMessage.localId,
                createdAt = savedMessage.createdAt,
                status = MessagingPost.MessageSentStatus.Error
            )
        } catch (e: PatientException) {
            updateMessageStatus(
                localId = savedMessage.localId,
                createdAt = savedMessage.createdAt,
                status = MessagingPost.MessageSentStatus.Error
            )
        }
    }
}
