/*
 * Wraps chat storage and network calls as cold flows, so each call's work runs only when its flow
 * is collected. saveMessage writes a patient message to the local database and emits a post marked
 * Loading that carries the new local id. sendMessage hands that post to the messaging service. The
 * two getters fetch pages of messages. deleteLocalMessage removes the local row by that same id.
 */
package app.patient.repositories

import app.chat.CasparMessaging
import app.chat.db.ChatMessageEntity
import app.chat.db.MessageDao
import app.di.requestWithExceptionCheck
import app.storage.CasparPrefs
import com.valnetro.android.patient.io.network.responsemodels.chat.MessageCustomType
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MessagingRepository : KoinComponent {

    val chatSession: Lazy<CasparPrefs> = inject()
    val messagingService: CasparMessaging by inject()
    private val messageDao: MessageDao by inject()

    fun saveMessage(
        content : String
    ): Flow<MessagingPost> = flow {

        val customType = MessageCustomType.PATIENT
        val messageLocalEntry =
            ChatMessageEntity(content = content, customType = customType.value)
        // The id returned by insert becomes the post's localId, which is the key
        // deleteLocalMessage later uses to delete this row.
        val localId = messageDao.insert(messageLocalEntry)

        // remoteId starts at 0L, and the sender is read from prefs with "n/a" as the fallback when
        // no nickname is stored.
        val post = MessagingPost(
            localId = localId,
            remoteId = 0L,
            message = content,
            createdAt = messageLocalEntry.createdAt,
            sender = messagingService.messagingTokenProvider.prefs
                .getString("chat_user_nickname", "n/a")!!,
            null,
            customType = MessageCustomType.PATIENT,
        )
        post.status = MessagingPost.MessageSentStatus.Loading
        emit(post)
    }

    fun sendMessage(
        post: MessagingPost
    ): Flow<MessagingPost> = flow {
        requestWithExceptionCheck() {
            emit(messagingService.sendMessage(post))
        }
    }

    fun getPreviousMessages(includeLatestRead: Boolean) = flow {
        emit(messagingService.retrievePreviousMessages(includeLatestRead).messages)
    }

    fun getNextMessages(firstMessageId: Long) = flow {
        emit(messagingService.retrieveNextMessages(firstMessageId).messages)
    }

    /**
     * Removes just the local copy, by localId.
     */
    fun deleteLocalMessage(messagingPost: MessagingPost) = flow {
        messageDao.deleteById(messagingPost.localId)
        emit(Unit)
    }
}
