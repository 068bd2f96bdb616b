/*
 * Fetches chat posts newer than the first one shown and puts the unseen ones at the top. The
 * extension launches in the view model's scope and streams results from getMessagesUseCase into
 * NextChatMessagesCollector. SendBird or I/O errors set loadFailed.
 */
package app.messaging

import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost
import com.sendbird.android.SendBirdException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.io.IOException

fun MessagingViewModel.performNextChatMessageRequest() {
    scope.launch {
        try {
            // The list's first entry is treated as the latest post; with no messages, 0L is
            // passed.
            val latestMessage = messages.value?.firstOrNull()?.createdAt ?: 0L
            getMessagesUseCase.getMessagesSince(latestMessage)
                    .collect(NextChatMessagesCollector(this@performNextChatMessageRequest))
        } catch (e: SendBirdException) {
            e.printStackTrace()
            loadFailed.value = true
        } catch (e: IOException) {
            e.printStackTrace()
            loadFailed.value = true
        }
        // Runs after success or either caught error; any other exception skips this reset.
        isLoadingPrevious.value = false
    }
}

class NextChatMessagesCollector(val activity: MessagingViewModel) : FlowCollector<List<MessagingPost>> {
    override suspend fun emit(value: List<MessagingPost>) {
        with(activity){
            isAwaitingFirstPage = false
            val previousList = messages.value?.toMutableList() ?: mutableListOf()
            // A post is dropped as a duplicate only when both its localId and remoteId match an
            // existing one.
            val newMessages = value.filter { newMessage -> previousList.none { existingMessage -> existingMessage.localId == newMessage.localId && existingMessage.remoteId == newMessage.remoteId }}.toMutableList()
            // New posts go ahead of the old list, which keeps the ordering that the request's
            // firstOrNull lookup relies on.
            newMessages.addAll(previousList)
            messages.value = newMessages
        }
    }

}
