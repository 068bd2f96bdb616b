/*
 * Wraps the SendBird chat SDK and the Firebase push-token request as suspend functions that work
 * on one group channel. Each message call loads the channel named by the stored tokens'
 * primaryGroup if none is cached yet. It then connects the stored user and suspends on an SDK
 * callback, which turns the result into MessagingPost or MessagesResponse values. The cached
 * channel and the paging query are shared between calls, so retrievePreviousMessages needs reset =
 * true before any call with reset = false. Each private callback class links one SDK handler to a
 * Continuation and resumes it with a value or with the SDK exception.
 */
package app.chat

import android.content.Context
import app.model.MessagesResponse
import app.storage.MessagingStore
import com.valnetro.android.patient.io.network.responsemodels.chat.MessageCustomType
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagesResponseStatus
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPostMetaData
import com.valnetro.android.patient.io.network.responsemodels.messaging.MessagingTokens
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.sendbird.android.BaseChannel
import com.sendbird.android.BaseMessage
import com.sendbird.android.BaseMessageParams
import com.sendbird.android.GroupChannel
import com.sendbird.android.PreviousMessageListQuery
import com.sendbird.android.SendBird
import com.sendbird.android.SendBirdException
import com.sendbird.android.User
import com.sendbird.android.UserMessage
import com.sendbird.android.UserMessageParams
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.koin.core.component.KoinComponent

class CasparMessaging(
    val context: Context,
    val messagingTokenProvider: MessagingStore
) : KoinComponent {

    /**
     * Read from the store on every access, so the next call sees token changes in the store
     * without this object being re-created.
     */
    val messagingTokens: MessagingTokens
        get() = messagingTokenProvider.getMessagingTokens()

    /**
     * Set only by fetchChannel; the send and retrieve methods fill it when it is null and then
     * read it with !!.
     */
    private var currentChannel: GroupChannel? = null

    /**
     * Converts every message through toMessagingPost, so one message with an unsupported custom
     * type makes the whole list throw.
     */
    private fun List<BaseMessage>.mapMessages(): List<MessagingPost> {
        return map { it.toMessagingPost() }
    }


    /**
     * On a successful task, resumes with the token string, or with an empty string when the result
     * is null.
     */
    private class PushTokenTaskListener<TResult>(
        private val cont: Continuation<String>
    ) : OnCompleteListener<TResult> {
        override fun onComplete(task: Task<TResult>) {
            if (task.isSuccessful) {
                val result = task.result as String?
                cont.resume(result ?: "")
            }
        }
    }

    /**
     * Builds the returned post from the server's copy of the sent message but keeps the caller's
     * localId, so the caller can pair its local copy with the server-assigned remoteId; customType
     * is PATIENT, the same type sendMessage sets.
     */
    private class SendMessageCallback(
        private val post: MessagingPost,
        private val cont: Continuation<MessagingPost>
    ) : BaseChannel.SendUserMessageHandler {

        override fun onSent(userMessage: UserMessage?, exception: SendBirdException?) {
            return if (exception == null) {
                val message = MessagingPost(
                    localId = post.localId,
                    remoteId = userMessage!!.messageId,
                    message = userMessage.message,
                    createdAt = userMessage.createdAt,
                    sender = userMessage.sender.nickname,
                    metaData = null,
                    customType = MessageCustomType.PATIENT
                )
                cont.resume(message)
            } else {
                exception.printStackTrace()
                // The exception is printed and then thrown into the suspended sendMessage caller.
                cont.resumeWithException(exception)
            }
        }
    }

    private class ConnectUserCallback(
        private val cont: Continuation<User>,
        private val userId: String
    ) : SendBird.ConnectHandler {
        /**
         * A null user with no exception becomes a SendBirdException that names the userId, so
         * connectUser returns a User or throws.
         */
        override fun onConnected(user: User?, exception: SendBirdException?) {
            if (exception == null) {
                user?.let(cont::resume)
                    ?: cont.resumeWithException(SendBirdException("SendBird user $userId is not found (user == null)"))
            } else {
                cont.resumeWithException(exception)
            }
        }
    }

    private inner class NextMessagesCallback(
        private val cont: Continuation<MessagesResponse>
    ) : BaseChannel.GetMessagesHandler {

        /**
         * Wraps the converted page in a LOADED response; an SDK error is thrown to the caller
         * instead.
         */
        override fun onResult(messages: List<BaseMessage>, exception: SendBirdException?) {
            if (exception == null) {
                val castMessages = messages.mapMessages()
                val response = MessagesResponse(MessagesResponseStatus.LOADED, true, castMessages)
                cont.resume(response)
            } else {
                cont.resumeWithException(exception)
            }
        }
    }

    private inner class PreviousMessagesCallback(
        private val cont: Continuation<MessagesResponse>
    ) : PreviousMessageListQuery.MessageListQueryResult {

        /**
         * Does the same conversion as NextMessagesCallback, but for results of the paging query
         * used by retrievePreviousMessages.
         */
        override fun onResult(messages: List<BaseMessage>, exception: SendBirdException?) {
            if (exception == null) {
                val castMessages = messages.mapMessages()
                val response = MessagesResponse(MessagesResponseStatus.LOADED, true, castMessages)
                cont.resume(response)
            } else {
                cont.resumeWithException(exception)
            }
        }
    }

    /**
     * Created when retrievePreviousMessages gets reset = true; calls with reset = false reuse it,
     * so each load continues from where the last page ended, and reading it before the first reset
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var previousMessageListQuery: PreviousMessageListQuery

    /**
     * Looks up the channel by primaryGroup, caches it in currentChannel and marks it read; it
     * resumes with true or throws the SDK exception, so the Boolean result is true whenever the
     * call returns.
     */
    suspend fun fetchChannel(): Boolean {
        return suspendCoroutine { cont ->
            val groupChannelCreateHandler = object : GroupChannel.GroupChannelGetHandler {
                override fun onResult(groupChannel: GroupChannel?, sendBirdException: SendBirdException?) {
                    if (sendBirdException == null) {
                        currentChannel = groupChannel
                        groupChannel!!.markAsRead()
                        cont.resume(true)
                    } else {
                        cont.resumeWithException(sendBirdException)
                    }
                }
            }

            val channelKey = messagingTokens.primaryGroup
            GroupChannel.getChannel(channelKey, groupChannelCreateHandler)
        }
    }

    /**
     * True only for the OPEN state; CONNECTING and CLOSED give false.
     */
    val isConnected: Boolean
        get() = SendBird.getConnectionState() === SendBird.ConnectionState.OPEN

    /**
     * Accepts only UserMessage instances whose customType is PATIENT, THERAPIST or FEEDBACK; any
     * other type fails require with IllegalArgumentException, and any other message class fails
     * the cast with ClassCastException.
     */
    fun BaseMessage.toMessagingPost(): MessagingPost {
        require(!customType.isNullOrBlank()) { "customType should not be null or blank" }
        require(
            customType == MessageCustomType.PATIENT.value ||
                customType == MessageCustomType.THERAPIST.value ||
                customType == MessageCustomType.FEEDBACK.value
        ) { "$customType: Wrong message type" }
        val headline = this as UserMessage

        // The data field carries optional JSON metadata: blank gives null, otherwise Gson parses
        // it into MessagingPostMetaData.
        val castMetaData: MessagingPostMetaData? = if (headline.data.isBlank()) {
            null
        } else {
            Gson().fromJson(headline.data, MessagingPostMetaData::class.java)
        }

        // localId is 0 for messages loaded from the server; the enum lookup by value finds a match
        // because the require above limited customType to three enum values.
        return MessagingPost(
            localId = 0L,
            remoteId = messageId,
            message = headline.message,
            createdAt = headline.createdAt,
            sender = headline.sender.nickname,
            customType = MessageCustomType.values().first { it.value == headline.customType },
            metaData = castMetaData
        )
    }

    /**
     * Turns SendBird.connect into a suspend call that returns the connected User.
     */
    suspend fun connectUser(userId: String, sessionToken: String) = suspendCoroutine<User> { cont ->
        val handler = ConnectUserCallback(cont, userId)
        SendBird.connect(userId, sessionToken, handler)
    }

    suspend fun retrieveNextMessages(message: Long): MessagesResponse {
        if (currentChannel == null) {
            fetchChannel()
        }

        // Connects on every call, after the channel fetch, whether or not a connection is already
        // open.
        connectWithStoredTokens()

        return suspendCoroutine { cont ->
            val channel = currentChannel!!
            val messageTypeFilter = BaseChannel.MessageTypeFilter.ALL
            val handler = NextMessagesCallback(cont)
            // Asks for 0 messages before and up to 50 after the given timestamp, excluding
            // messages at that timestamp, with all message types and no custom-type filter.
            channel.getMessagesByTimestamp(message, false, 0, 50, true, messageTypeFilter, null, handler)
        }
    }

    /**
     * userId and sessionToken are asserted non-null, so a missing token throws
     * NullPointerException before any connect request.
     */
    suspend fun connectWithStoredTokens() {
        val tokens = messagingTokens

        connectUser(tokens.userId!!, tokens.sessionToken!!)
    }

    /**
     * If a load is already running, resumes at once with a LOADING response instead of starting a
     * second load.
     */
    suspend fun retrievePreviousMessages(reset: Boolean): MessagesResponse {
        if (currentChannel == null) {
            fetchChannel()
        }

        connectWithStoredTokens()

        return suspendCoroutine { cont ->
            if (reset) {
                previousMessageListQuery = currentChannel!!.createPreviousMessageListQuery()
            }

            val isLoading = previousMessageListQuery.isLoading
            if (isLoading) cont.resume(MessagesResponse(MessagesResponseStatus.LOADING, true))
            else {
                val handler = PreviousMessagesCallback(cont)
                // Loads up to 50 messages older than the query's current position.
                previousMessageListQuery.load(50, true, handler)
            }
        }
    }

    /**
     * Resumes with the Firebase Cloud Messaging registration token.
     */
    suspend fun fetchPushToken(): String {
        return suspendCoroutine { cont ->
            val task: Task<String> = FirebaseMessaging.getInstance().token
            task.addOnCompleteListener(PushTokenTaskListener<String>(cont))
        }
    }

    /**
     * Only text.message goes to the server; in the returned post every field except localId comes
     * from the server's copy.
     */
    suspend fun sendMessage(text: MessagingPost): MessagingPost {
        if (currentChannel == null) {
            fetchChannel()
        }

        connectWithStoredTokens()

        return suspendCoroutine { cont ->
            val message = UserMessageParams().apply {
                setMessage(text.message)
                setCustomType(MessageCustomType.PATIENT.value)
                setPushNotificationDeliveryOption(BaseMessageParams.PushNotificationDeliveryOption.DEFAULT)
            }
            currentChannel!!.sendUserMessage(message, SendMessageCallback(text, cont))
        }
    }
}
