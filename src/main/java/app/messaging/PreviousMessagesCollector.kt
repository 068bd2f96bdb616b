/*
 * Appends a page of older chat posts to the end of the shown list. An empty page outside a refresh
 * marks that no earlier pages remain. A refresh page clears isAwaitingFirstPage and may trigger an
 * unread notice.
 */
package app.messaging

import com.valnetro.android.patient.io.network.responsemodels.chat.MessageCustomType
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost
import kotlinx.coroutines.flow.FlowCollector

class PreviousMessagesCollector(val refresh: Boolean,
                                val activity: MessagingViewModel) : FlowCollector<List<MessagingPost>> {
    override suspend fun emit(value: List<MessagingPost>) {
        with(activity){
            if (!refresh && value.isEmpty()) {
                hasPreviousPages = false
            }
            if (refresh) {
                isAwaitingFirstPage = false
            }
            // Copies the current list, appends the page and returns a read-only copy; unlike the
            // next-messages path, no duplicates are filtered.
            val snapshot = {
                val list = messages.value?.toMutableList() ?: mutableListOf()
                list.addAll(value)
                list.toList()
            }
            messages.value = snapshot()
            val newMessage = value.filter { message ->
                message.customType != MessageCustomType.PATIENT
            }
            // Only the first post in a refresh page whose type is not PATIENT is passed to
            // notifyIfUnread.
            if (refresh && newMessage.isNotEmpty()) {
                val message = newMessage.get(0)
                notifyIfUnread(message)
            }
        }
    }

}
