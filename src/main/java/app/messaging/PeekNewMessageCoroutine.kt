/*
 * Fetches messages created since the newest known one and keeps those not already in the list. It
 * then passes the first non-patient message to notifyIfUnread. SendBird and IO failures are only
 * printed.
 */
package app.messaging

import com.valnetro.android.patient.io.network.responsemodels.chat.MessageCustomType
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost
import com.sendbird.android.SendBirdException
import kotlinx.coroutines.flow.first
import java.io.IOException

class PeekNewMessageCoroutine(private val viewModel: MessagingViewModel) {


    suspend fun invokeSuspend() {
        try {
            // The first element is taken as the newest; an empty or null list fetches from
            // timestamp 0.
            val lastCreationTimestamp = viewModel.messages.value?.firstOrNull()?.createdAt ?: 0L
            val messages = viewModel.getMessagesUseCase.getMessagesSince(lastCreationTimestamp).first()

            val known: MutableList<MessagingPost> = viewModel.messages.value?.toMutableList() ?: ArrayList()

            // Keep only messages that are not in the current list yet
            val newMessagePayload = messages.filter { msg ->
                known.none { m ->
                    m.remoteId == msg.remoteId &&
                        m.localId == msg.localId
                }
            }

            // A message counts as known only if both its remoteId and localId match. Of the rest,
            // only the first non-patient one is passed on.
            newMessagePayload.filter { it.customType != MessageCustomType.PATIENT }.toMutableList().apply {
                if (this.isNotEmpty()) viewModel.notifyIfUnread(this[0])
            }
        } catch (e: SendBirdException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
