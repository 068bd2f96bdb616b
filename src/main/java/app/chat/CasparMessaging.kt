package app.chat

import android.content.Context
import android.text.TextUtils
import android.util.Pair
import app.model.MessagesResponse
import app.storage.MessagingStore
import com.valnetro.android.patient.io.network.responsemodels.chat.MessageCustomType
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagesResponseStatus
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPostMetaData
import com.valnetro.android.patient.io.network.responsemodels.messaging.MessagingTokens
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.sendbird.android.BaseChannel
import com.sendbird.android.BaseMessage
import com.sendbird.android.BaseMessageParams
import com.sendbird.android.GroupChannel
import com.sendbird.android.ReplyTypeFilter
import com.sendbird.android.SendBird
import com.sendbird.android.SendBirdException
import com.sendbird.android.SocketManager
import com.sendbird.android.User
import com.sendbird.android.UserMessage
import com.sendbird.android.a2_2
import com.sendbird.android.b0_2
import com.sendbird.android.b2_2
import com.sendbird.android.c2_2
import com.sendbird.android.d2_2
import com.sendbird.android.f_2
import com.sendbird.android.i5_2
import com.sendbird.android.j5_2
import com.sendbird.android.k4_2
import com.sendbird.android.l0_2
import com.sendbird.android.l3_2
import com.sendbird.android.l4_2
import com.sendbird.android.m3_2
import com.sendbird.android.m4_2
import com.sendbird.android.n4_2
import com.sendbird.android.p2_2
import com.sendbird.android.r0_2
import com.sendbird.android.r5
import com.sendbird.android.shadow.com.google.gson.JsonParser
import gf.g_2
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class CasparMessaging(
    private val context: Context,
    private val messagingTokenProvider: MessagingStore
) : no.a_2 {

    /**
     * Read from the store on every access, so token changes take effect without recreating this
     * class.
     */
    val messagingTokens: MessagingTokens
        get() = messagingTokenProvider.getMessagingTokens()

    private var currentChannel: GroupChannel? = null

    private fun List<BaseMessage>.mapMessages(): List<MessagingPost> {
        return map { it.toMessagingPost() }
    }


    private class PushTokenTaskListener<TResult>(
        private val cont: Continuation<String>
    ) : gf.c_2<TResult> {
        override fun a(task: g_2<TResult>) {
            if (task.o()) {
                // A null token resumes as an empty string, so callers must treat "" as "no token".
                val result = task.k() as String?
                cont.resume(result ?: "")
            }
        }
    }

    private class SendMessageCallback(
        private val post: MessagingPost,
        private val cont: Continuation<MessagingPost>
    ) : BaseChannel.p_2 {

        override fun a(userMessage: UserMessage?, exception: SendBirdException?) {
            return if (exception == null) {
                // The result keeps the localId of the post that was sent, so the caller can match
                // it to the pending local entry.
                val message = MessagingPost(
                    localId = post.localId,
                    serverId = userMessage!!.b,
                    message = userMessage.g,
                    messageTime = userMessage.j,
                    messageAuthor = userMessage.k().b,
                    metaData = null,
                    messageType = MessageCustomType.PATIENT
                )
                cont.resume(message)
            } else {
                exception.printStackTrace()
                cont.resumeWithException(exception)
            }
        }
    }

    private class ConnectUserCallback(
        private val cont: Continuation<User>,
        private val userId: String
    ) : SendBird.g_2 {
        override fun a(user: User?, exception: SendBirdException?) {
            if (exception == null) {
                // A null user without an exception is turned into an exception, so a successful
                // resume always carries a non-null User.
                user?.let(cont::resume)
                    ?: cont.resumeWithException(SendBirdException("SendBird user $userId is not found (user == null)"))
            } else {
                cont.resumeWithException(exception)
            }
        }
    }

    private inner class NextMessagesCallback(
        private val cont: Continuation<MessagesResponse>
    ) : BaseChannel.h_2 {

        override fun a(messages: List<BaseMessage>, exception: SendBirdException?) {
            if (exception == null) {
                val castMessages = messages.mapMessages()
                // Pages are always reported as LOADED, with the same second argument as previous
                // pages.
                val response = MessagesResponse(MessagesResponseStatus.LOADED, true, castMessages)
                cont.resume(response)
            } else {
                cont.resumeWithException(exception)
            }
        }
    }

    private inner class PreviousMessagesCallback(
        private val cont: Continuation<MessagesResponse>
    ) : n4_2.a_2 {

        override fun a(messages: List<BaseMessage>, exception: SendBirdException?) {
            if (exception == null) {
                val castMessages = messages.mapMessages()
                val response = MessagesResponse(MessagesResponseStatus.LOADED, true, castMessages)
                cont.resume(response)
            } else {
                cont.resumeWithException(exception)
            }
        }
    }

    private lateinit var previousMessageListQuery: n4_2

    suspend fun fetchChannel(): Boolean {
        return suspendCoroutine { cont ->
            val groupChannelCreateHandler = object : GroupChannel.b_2 {
                override fun a(groupChannel: GroupChannel?, sendBirdException: SendBirdException?) {
                    if (sendBirdException == null) {
                        // currentChannel is set before the continuation resumes, so callers that
                        // await fetchChannel can dereference it with !! afterwards.
                        currentChannel = groupChannel
                        groupChannel!!.c()
                        cont.resume(true)
                    } else {
                        cont.resumeWithException(sendBirdException)
                    }
                }
            }

            // With no primary group in the stored tokens, the channel comes from this call and no
            // cache lookup is made.
            val channelKey = messagingTokens.primaryGroup
            if (channelKey == null) {
                SendBird.n(
                    c2_2(groupChannelCreateHandler)
                )
            } else {
                // A cached channel is only used while it is not marked dirty
                val cache = l0_2.f_2.a.b[channelKey] as GroupChannel?
                ci.a_2.b("fetching channel dirty: %s", cache?.h ?: "null")
                if (cache == null || cache.h) {
                    ci.a_2.b("fetching channel from api: %s", channelKey)
                    val handler = a2_2(cache, groupChannelCreateHandler)
                    val requester = b2_2(channelKey, false, handler)
                    f_2.a(requester)
                } else {
                    ci.a_2.b("fetching channel from cache: %s", cache.a)
                    SendBird.n(
                        d2_2(groupChannelCreateHandler, cache)
                    )
                }
            }
        }
    }

    val isConnected: Boolean
        get() = SendBird.c() === SendBird.ConnectionState.OPEN

    fun BaseMessage.toMessagingPost(): MessagingPost {
        // Only the three known custom types are accepted. Anything else throws
        // IllegalArgumentException, and one bad message fails the whole list in mapMessages.
        require(!i.isNullOrBlank()) { "customType should not be null or blank" }
        require(
            i == MessageCustomType.PATIENT.value ||
                i == MessageCustomType.THERAPIST.value ||
                i == MessageCustomType.FEEDBACK.value
        ) { "$i: Wrong message type" }
        // Throws ClassCastException for any message that is not a UserMessage.
        val headline = this as UserMessage

        // Blank metadata maps to null. Otherwise the string must be valid JSON for
        // MessagingPostMetaData, or Gson throws.
        val castMetaData: MessagingPostMetaData? = if (headline.h.isBlank()) {
            null
        } else {
            Gson().fromJson(headline.h, MessagingPostMetaData::class.java)
        }

        return MessagingPost(
            localId = 0L,
            serverId = b,
            message = headline.g,
            messageTime = headline.j,
            messageAuthor = headline.k().b,
            messageType = MessageCustomType.values().first { it.value == headline.i },
            metaData = castMetaData
        )
    }

    suspend fun connectUser(userId: String, sessionToken: String) = suspendCoroutine<User> { cont ->
        val handler = ConnectUserCallback(cont, userId)
        ci.a_2.b("-- isInitialized=%s", SendBird.j())
        if (!SendBird.j()) {
            ci.a_2.f("SendBird instance hasn't been initialized. Try SendBird.init().")
            // Thrown inside the suspendCoroutine block, so it reaches the caller of connectUser as
            // an exception.
            throw RuntimeException("SendBird instance hasn't been initialized.")
        }
        val socketManager = SocketManager.k_2.a
        synchronized(socketManager) {
            ci.a_2.a("-- connect start()")
            ci.a_2.b("-- connect userId=%s", userId)
            SocketManager.w = null
            SocketManager.v = null
            if (TextUtils.isEmpty(userId)) {
                SendBird.n(i5_2(socketManager, handler))
            } else {
                socketManager.s.set(true)
                // Blocks the calling thread for 30 ms while the socketManager lock is held.
                Thread.sleep(30L)
                ci.a_2.b("-- connection=%s", socketManager.a)
                val connection = socketManager.a
                val isSameRequest = connection != null &&
                    (if (TextUtils.isEmpty(userId)) false else userId == connection.f)
                ci.a_2.a("-- isSameRequest : $isSameRequest")
                ci.a_2.b("++ connect status : %s, connecting=%s", socketManager.i(), socketManager.g.get())
                if (isSameRequest && socketManager.j()) {
                    ci.a_2.a("++ isSameRequest && isConnected()")
                    SendBird.n(j5_2(socketManager, handler))
                    Pair(SendBird.d(), null)
                } else {
                    // The handler is queued on socketManager.l under its own lock. In the "already
                    // connecting" branch below, no new connect is started and only this queued
                    // handler can resume the caller.
                    synchronized(socketManager.l) {
                        ci.a_2.b("CONNECT", "++ addHandeler")
                        socketManager.l.add(handler)
                    }
                    if (socketManager.k() && !socketManager.n()) {
                        ci.a_2.a("-- return (already connecting)")
                        Pair(SendBird.d(), null)
                    } else {
                        if (socketManager.n()) {
                            ci.a_2.a("++ isReconnecting()")
                            socketManager.g(false, null)
                        }
                        if (!isSameRequest && !socketManager.l()) {
                            ci.a_2.a("++ !isSameRequest && !isDisconnected()")
                            socketManager.g(true, null)
                        }
                        if (SendBird.l()) {
                            val user = SendBird.d()
                            if (user != null) {
                                // When a user is in memory, its id is compared directly and the
                                // saved JSON is not read.
                                if (userId != user.a) {
                                    socketManager.g(true, null)
                                }
                            } else {
                                // Parses the cached user to compare its id with the requested one
                                val savedUser = p2_2.a("KEY_CURRENT_USER")
                                if (savedUser != null && savedUser.isNotEmpty()) {
                                    val element = JsonParser().parse(savedUser)
                                    var savedUserId: String?
                                    if (element.isJsonNull) {
                                        savedUserId = null
                                    } else {
                                        val json = element.asJsonObject
                                        savedUserId = if (json.has("guest_id")) json.get("guest_id").asString else null
                                        if (json.has("user_id")) {
                                            savedUserId = json.get("user_id").asString
                                        }
                                        if (json.has("name")) {
                                            // These reads keep no result, but each one still
                                            // throws if the value has the wrong JSON type.
                                            json.get("name").asString
                                        }
                                        if (json.has("nickname")) {
                                            json.get("nickname").asString
                                        }
                                        if (json.has("image")) {
                                            json.get("image").asString
                                        }
                                        if (json.has("profile_url")) {
                                            json.get("profile_url").asString
                                        }
                                        if (json.has("friend_discovery_key")) {
                                            if (!json.get("friend_discovery_key").isJsonNull) {
                                                json.get("friend_discovery_key").asString
                                            }
                                        }
                                        if (json.has("friend_name")) {
                                            if (!json.get("friend_name").isJsonNull) {
                                                json.get("friend_name").asString
                                            }
                                        }
                                        val metaData = ConcurrentHashMap<String, String>()
                                        if (json.has("metadata")) {
                                            for ((key, value) in json.get("metadata").asJsonObject.entrySet()) {
                                                if (value.isJsonPrimitive) {
                                                    metaData[key] = value.asString
                                                }
                                            }
                                        }
                                        val connectionStatus = if (json.has("is_online")) {
                                            if (json.get("is_online").asBoolean) {
                                                User.ConnectionStatus.ONLINE
                                            } else {
                                                User.ConnectionStatus.OFFLINE
                                            }
                                        } else {
                                            User.ConnectionStatus.NON_AVAILABLE
                                        }
                                        if (json.has("last_seen_at")) {
                                            json.get("last_seen_at").asLong
                                        }
                                        if (json.has("is_active")) {
                                            json.get("is_active").asBoolean
                                        }
                                        if (json.has("preferred_languages")) {
                                            val languages = json.getAsJsonArray("preferred_languages")
                                            val preferredLanguages = ArrayList<String>()
                                            if (languages.size() > 0) {
                                                for (index in 0 until languages.size()) {
                                                    preferredLanguages.add(languages.get(index).asString)
                                                }
                                            }
                                        }
                                        if (json.has("require_auth_for_profile_image")) {
                                            json.get("require_auth_for_profile_image").asBoolean
                                        }
                                    }
                                    if (userId != savedUserId) {
                                        socketManager.g(true, null)
                                    }
                                }
                            }
                        }
                        com.sendbird.android.c_2.f().c()
                        socketManager.g.set(true)
                        socketManager.d(userId, sessionToken, false)
                    }
                }
            }
        }
    }

    suspend fun retrieveNextMessages(message: Long): MessagesResponse {
        if (currentChannel == null) {
            fetchChannel()
        }

        // Every read connects again with the stored tokens, even when a connection is already
        // open.
        connectWithStoredTokens()

        return suspendCoroutine { cont ->
            val channel = currentChannel!!
            val messageTypeFilter = BaseChannel.MessageTypeFilter.ALL
            val handler = NextMessagesCallback(cont)
            val customTypes: List<String?>? =
                if (TextUtils.isEmpty(null)) null else Collections.singletonList<String?>(null)
            val params = l3_2()
            params.f = false
            params.a = 0
            // At most 50 messages per page.
            params.b = 50
            params.g = true
            params.c = messageTypeFilter
            params.d = r0_2.a(customTypes)
            params.e = null
            params.j = false
            params.h = m3_2(false, false, false, false, false, null)
            params.i = ReplyTypeFilter.NONE
            f_2.a(b0_2(channel, message, params, handler))
        }
    }

    suspend fun connectWithStoredTokens() {
        val tokens = messagingTokens

        // Both stored tokens must be non-null, or this throws before any connection attempt.
        connectUser(tokens.userId!!, tokens.sessionToken!!)
    }

    suspend fun retrievePreviousMessages(reset: Boolean): MessagesResponse {
        if (currentChannel == null) {
            fetchChannel()
        }

        connectWithStoredTokens()

        return suspendCoroutine { cont ->
            if (reset) {
                // previousMessageListQuery is lateinit. The first call must pass reset = true, or
                // reading it below throws UninitializedPropertyAccessException.
                previousMessageListQuery = n4_2(currentChannel!!)
            }

            // A query that is already loading returns LOADING immediately and starts no request,
            // so callers must retry later.
            val isLoading = synchronized(previousMessageListQuery) { previousMessageListQuery.a }
            if (isLoading) cont.resume(MessagesResponse(MessagesResponseStatus.LOADING, true))
            else {
                val handler = PreviousMessagesCallback(cont)
                synchronized(previousMessageListQuery) {
                    // Re-read under the lock, because another caller can start loading between the
                    // first check and entering this block.
                    val alreadyLoading = synchronized(previousMessageListQuery) { previousMessageListQuery.a }
                    if (alreadyLoading) {
                        SendBird.n(k4_2(
                            previousMessageListQuery,
                            handler
                        ))
                    } else if (!previousMessageListQuery.f) {
                        SendBird.n(l4_2(
                            previousMessageListQuery,
                            handler
                        ))
                    } else {
                        synchronized(previousMessageListQuery) {
                            // Set before the request is dispatched, so concurrent callers get
                            // LOADING instead of starting a second page load.
                            previousMessageListQuery.a = true
                        }
                        // Page size is 50, the same as in retrieveNextMessages.
                        f_2.a(m4_2(previousMessageListQuery, 50, true, handler))
                    }
                }
            }
        }
    }

    suspend fun fetchPushToken(): String {
        return suspendCoroutine { cont ->
            val instance = synchronized(FirebaseMessaging::class.java) {
                // getInstance is called under the class lock.
                FirebaseMessaging.getInstance(wg.c_2.b())
            }
            val instanceId = instance.b
            val task: g_2<String> = if (instanceId != null) {
                instanceId.c()
            } else {
                val taskSource = gf.h_2<String>()
                instance.h.execute(gf.m_2(instance, taskSource))
                taskSource.a
            }
            task.b(PushTokenTaskListener<String>(cont))
        }
    }

    suspend fun sendMessage(text: MessagingPost): MessagingPost {
        if (currentChannel == null) {
            fetchChannel()
        }

        connectWithStoredTokens()

        return suspendCoroutine { cont ->
            val message = r5().apply {
                m = text.message
                // Sent as PATIENT so that toMessagingPost accepts it when it is fetched back.
                b = MessageCustomType.PATIENT.value
                f = BaseMessageParams.PushNotificationDeliveryOption.DEFAULT
            }
            currentChannel!!.g(message, null, SendMessageCallback(text, cont))
        }
    }
}
