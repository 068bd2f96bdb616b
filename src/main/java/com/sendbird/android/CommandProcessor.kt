/*
 * Turns each incoming server command into changes to locally cached channels, messages, polls and
 * users, and usually returns a Runnable for the caller to schedule. processMessage switches on the
 * command type. It parses the payload, updates the channel object the caller already looked up,
 * and persists changes through ChannelDataSource and MessageDataSource. It then builds a task such
 * as GroupMessageTask, ReadTask or ReceiptTask. System events on a known channel go to
 * processChannelEvent, and poll events go to processPollVote or processPollUpdate. All cache and
 * store updates happen during these calls, before any returned Runnable runs. Handlers live in two
 * concurrent maps read together through handlers, and the single instance is reached through
 * InstanceHolder.
 */
package com.sendbird.android

import collection.ChainedIterable
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import logging.SdkLogger
import com.sendbird.android.HandlerRegistry
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Command processor that handles each incoming command, and dispatches proper operation to execute.
 */
internal class CommandProcessor private constructor() {

    /**
     * Backed by a single-thread executor from java.util.concurrent, which runs the work handed to
     * it one item at a time, in the order it was submitted.
     */
    val dispatcher: TaskDispatcher =
        TaskDispatcher(ServiceExecutor(Executors.newSingleThreadExecutor()))

    val eventHandlerRegistry: HandlerRegistry = HandlerRegistry()

    /**
     * Builds a new ChainedIterable on every read over the live values views of groupHandlers and
     * openHandlers. Handlers added or removed after a read show up in the next read. Iterating
     * these concurrent map views while they change does not throw ConcurrentModificationException.
     */
    val handlers: Iterable<SendBird.EventHandler>
        get() = ChainedIterable(
            groupHandlers.values,
            openHandlers.values
        )

    /**
     * Handlers registered for open channels.
     */
    val openHandlers: MutableMap<String, SendBird.EventHandler> = ConcurrentHashMap()

    /**
     * Handlers registered for group channels.
     */
    val groupHandlers: MutableMap<String, SendBird.EventHandler> = ConcurrentHashMap()

    val requestMap: MutableMap<String, CachedItem> = ConcurrentHashMap()

    /**
     * Handles a new message from server that should be appended to message queue.
     *
     * @param command       Command instance which contains the message.
     * @param cachedChannel Cached channel instance if any.
     * @param channelCached Whether the channel was already cached.
     * @return Task that processes the message.
     */
    fun processMessage(command: Command, cachedChannel: BaseChannel?, channelCached: Boolean): Runnable? {
        // The full payload is written to the debug log for every command, before any filtering.
        SdkLogger.debug("processMessage() => " + command.requestId + ":" + command.type + ":" + command.payload)
        // When events cannot be handled, the method returns null before parsing, so no cache,
        // store or ack work happens for this command.
        if (!SendBird.canHandleEvents()) {
            SdkLogger.debug("[ignored] messageReceived() => " + command.requestId + ":" + command.type + ":" + command.payload)
            return null
        }
        // Holds the result of the branches that fall through to the final return. SYEV, MCNT, PEDI
        // and VOTE, as well as every early exit, return directly instead. Unknown types leave it
        // null.
        var runnableTask: Runnable? = null
        when (command.type) {
            // New messages of any of the four kinds: user, file, broadcast and admin.
            CommandType.MESG, CommandType.FILE, CommandType.BRDM, CommandType.ADMM -> {
                // normal message, file.
                val message = BaseMessage.fromCommand(command)
                // Both a parsed message and a cached channel are required; without either, nothing
                // is cached, acked or dispatched.
                if (message == null || cachedChannel == null) {
                    SdkLogger.debug("-- return msg is null")
                    return null
                }

                // Poll data is attached only when local caching is on, the channel supports
                // caching and the message is a UserMessage. A poll found in PollManager.dataSource
                // replaces the parsed pollData; if none is found, the parsed value stays.
                if (SendBird.isLocalCachingEnabled() && cachedChannel.isCachingSupported() && message is UserMessage) {
                    PollManager.dataSource.findPoll(message)?.let { message.pollData = it }
                }

                // 내가보낸 메세지.
                if (BaseMessage.belongsTo(message, SendBird.currentUser())) {
                    // Refreshes the current user's cached profile from the sender data carried on
                    // their own message.
                    SendBird.currentUser()!!.updateFrom(message.sender)
                }
                SdkLogger.debugFormat("__ cacheExisted = %s", channelCached)

                // For GROUP messages the caller must pass a GroupChannel, or the cast on the next
                // line throws ClassCastException.
                if (message.channelType == BaseChannel.ChannelType.GROUP) {
                    val groupChannel = cachedChannel as GroupChannel
                    // True when the channel was not already cached before this command. In that
                    // case the unread counters change only if the channel is already synced.
                    val withoutCache = !channelCached
                    SdkLogger.debugFormat(">> processIncomingMessage() msg=[%s], withoutCache=%s", message, withoutCache)
                    // An AtomicBoolean rather than a plain Boolean, because it is handed to
                    // GroupMessageTask and may still be raised by compareAndSet below.
                    val isLastMessageUpdated = AtomicBoolean()
                    if (withoutCache) {
                        // Any non-silent message counts, and so does a silent one sent by the
                        // current user. A silent message from someone else leaves the flag false.
                        isLastMessageUpdated.set(!message.isSilent || BaseMessage.belongsTo(message, SendBird.currentUser()))
                        // When the channel is not synced, the flag may stay true without the
                        // counters changing. The channel is still upserted below because of the
                        // flag.
                        if (groupChannel.isSynced && isLastMessageUpdated.get()) {
                            groupChannel.updateLastMessage(message)
                            if (!BaseMessage.belongsTo(message, SendBird.currentUser())) {
                                // Only messages from other users raise the unread count; a mention
                                // of the current user also raises the mention count, one per
                                // message.
                                groupChannel.updateUnreadMessageCount(groupChannel.unreadMessageCount + 1)
                            }
                            if (message.isMentioningMe()) {
                                groupChannel.updateUnreadMentionCount(groupChannel.unreadMentionCount + 1)
                            }
                        }
                    } else {
                        // Any incoming message on a cached channel unhides it, whether or not it
                        // becomes the last message.
                        groupChannel.setHiddenState(GroupChannel.HiddenState.UNHIDDEN)
                        // Only a newer message replaces the last message until one has been received.
                        val shouldUpdate = if (!message.isSilent || BaseMessage.belongsTo(message, SendBird.currentUser())) {
                            if (!groupChannel.hasReceivedMessage) {
                                val lastMessage = groupChannel.latestMessage
                                // For example, with latestMessage.createdAt = 1000, an incoming
                                // createdAt of 900 or 1000 gives false (ties keep the existing
                                // message) and 1100 gives true. If there is no latest message, the
                                // result is true.
                                !(lastMessage != null && lastMessage.createdAt >= message.createdAt)
                            } else {
                                // Once hasReceivedMessage is set, every non-silent or own message
                                // replaces the last message, even one with an older createdAt.
                                true
                            }
                        } else {
                            false
                        }
                        isLastMessageUpdated.set(shouldUpdate)
                        SdkLogger.debugFormat(
                            "__ msg.isSilent=%s, belongsTo=%s, msg.createdAt=%s, channel.getLastMessage=%s",
                            message.isSilent,
                            BaseMessage.belongsTo(message, SendBird.currentUser()),
                            message.createdAt,
                            groupChannel.latestMessage
                        )
                        if (isLastMessageUpdated.get()) {
                            groupChannel.updateLastMessage(message)
                            if (!BaseMessage.belongsTo(message, SendBird.currentUser())) {
                                groupChannel.updateUnreadMessageCount(groupChannel.unreadMessageCount + 1)
                            }
                            if (message.isMentioningMe()) {
                                groupChannel.updateUnreadMentionCount(groupChannel.unreadMentionCount + 1)
                            }
                            // Set only when the update was applied, so the createdAt comparison
                            // keeps guarding until the first accepted message.
                            groupChannel.hasReceivedMessage = true
                        }
                    }
                    if (message.shouldUpdateLastMessage) {
                        // updateLastMessage runs whenever shouldUpdateLastMessage is true, because
                        // the argument is evaluated before compareAndSet. Its result can only
                        // raise the flag from false to true, never clear it.
                        isLastMessageUpdated.compareAndSet(false, groupChannel.updateLastMessage(message))
                    }
                    val sender = message.sender
                    // Existing members get the sender's profile and blockedByMe copied in; senders
                    // missing from memberMap are not added here.
                    if (sender != null && groupChannel.memberMap.containsKey(sender.userId)) {
                        val member = groupChannel.memberMap[sender.userId]
                        if (member != null) {
                            member.updateFrom(sender)
                            member.blockedByMe = sender.blockedByMe
                        }
                    }
                    SdkLogger.debugFormat(
                        ">> SendBirdPushHelper::messageDelivered(). messageId: %s, handler: %s",
                        message.messageId,
                        null
                    )
                    // The channel row is rewritten only when its last message changed, but the
                    // message itself is stored whenever the channel supports caching.
                    if (isLastMessageUpdated.get()) {
                        ChannelDataSource.Holder.instance.upsert(groupChannel)
                    }
                    if (groupChannel.isCachingSupported()) {
                        MessageDataSource.Holder.instance.upsert(message)
                    }
                    // The task is built before the ack is sent, so the MACK command goes out
                    // during processMessage, ahead of the task running.
                    runnableTask = GroupMessageTask(this, groupChannel, message, isLastMessageUpdated)

                    // Handle MACK sending.
                    // Do not send MACK if this message was sent by current user.
                    if (!(groupChannel.superMode &&
                                !groupChannel.notifiesWithChannel &&
                                MessageAckSettings.instance.skipForSuperChannels)
                    ) {
                        val messageSender: User? = message.sender
                        if (messageSender != null) {
                            val currentUser = SendBird.currentUser()
                            // With no current user, no ack is sent.
                            if (currentUser != null && currentUser.userId != messageSender.userId) {
                                val payload = JsonObject()
                                // The ack payload carries just the message's channel_url and
                                // msg_id.
                                payload.members.put("channel_url", payload.createJsonElement(message.channelUrl))
                                payload.members.put("msg_id", payload.createJsonElement(message.messageId))
                                SendBird.instance().sendCommand(
                                    Command("MACK", payload),
                                    false,
                                    NoOpCommandHandler.instance
                                )
                            }
                        }
                    }
                } else {
                    // Channels that are not group channels get no counter, persistence or ack work
                    // here; only the dispatch task is built.
                    runnableTask = ChannelMessageDispatchTask(this, cachedChannel, message)
                }
            }
            // Edited messages of the three kinds follow the same parse, channel check and poll
            // attach steps as new messages.
            CommandType.MEDI, CommandType.FEDI, CommandType.AEDI -> {
                val message = BaseMessage.fromCommand(command)
                if (message == null || cachedChannel == null) {
                    SdkLogger.debug("-- return msg is null")
                    return null
                }

                if (SendBird.isLocalCachingEnabled() && cachedChannel.isCachingSupported() && message is UserMessage) {
                    PollManager.dataSource.findPoll(message)?.let { message.pollData = it }
                }

                // Only group channels track mentions and last-message replacement for edits; other
                // channels only get ChannelMessageEditDispatchTask.
                if (cachedChannel is GroupChannel) {
                    val IDCompare = AtomicBoolean(false)
                    val isMentioned = AtomicBoolean(false)
                    if (SendBird.currentUser() != null) {
                        // The current user's read receipt timestamp, defaulting to 0. With no
                        // receipt, every edited message is treated as newer than the read
                        // position.
                        var myTimestamp = 0L
                        if (SendBird.currentUser() != null) {
                            val myUserId = SendBird.currentUser()!!.userId
                            if (cachedChannel.readReceipts.containsKey(myUserId)) {
                                val timestamp = cachedChannel.readReceipts[myUserId]
                                if (timestamp != null) {
                                    myTimestamp = timestamp
                                }
                            }
                        }
                        // Only edits of messages newer than the user's read position can add a
                        // mention. For example, with a receipt at 5000, an edit of a message
                        // created at 4000 is skipped.
                        if (message.createdAt > myTimestamp) {
                            val jsonVals = command.payloadJson()
                            // old_values describes the mention state before the edit. mentionType
                            // and mentionedUserIds start from the edited message, and each is
                            // overridden only when its old field is present.
                            if (jsonVals.has("old_values")) {
                                var mentionType = message.mentionType
                                var mentionedUserIds = message.getMentionedUserIds()
                                val objectOldValues = jsonVals["old_values"].asJsonObject
                                if (objectOldValues.has("mention_type")) {
                                    // Any mention_type other than users or channel is treated as
                                    // USERS.
                                    when (objectOldValues["mention_type"].asString) {
                                        "users" -> mentionType = BaseMessageParams.MentionType.USERS
                                        "channel" -> mentionType = BaseMessageParams.MentionType.CHANNEL
                                        else -> mentionType = BaseMessageParams.MentionType.USERS
                                    }
                                }
                                if (objectOldValues.has("mentioned_user_ids")) {
                                    val jsonMentionedUserIds =
                                        objectOldValues["mentioned_user_ids"].asJsonArray
                                    // The old list replaces the message's list completely rather
                                    // than being merged with it.
                                    mentionedUserIds = ArrayList()
                                    for (i in 0 until jsonMentionedUserIds.size()) {
                                        mentionedUserIds.add(jsonMentionedUserIds[i].asString)
                                    }
                                }
                                // True when the pre-edit mention list already included the current
                                // user; a missing list counts as false.
                                val idContained = mentionedUserIds?.contains(SendBird.currentUser()!!.userId) ?: false
                                // A new mention needs all three: the old type was USERS, the old
                                // list lacked the current user, and the edited message mentions
                                // them. For example, old ids ["a"] with an edit that now mentions
                                // the current user raises the mention count by one. An old type of
                                // CHANNEL never does.
                                if (mentionType == BaseMessageParams.MentionType.USERS && !idContained && message.isMentioningMe()) {
                                    // The counter changes only for a channel that was already
                                    // cached and a non-silent edit. isMentioned is still set
                                    // either way, so the edit replaces the last message below.
                                    if (channelCached && message.isSilent == false) {
                                        cachedChannel.updateUnreadMentionCount(cachedChannel.unreadMentionCount + 1)
                                    }

                                    IDCompare.set(true)
                                    isMentioned.set(true)
                                }
                            }
                        }
                    }
                    // Checked in order: a new mention, then a missing last message, then a newer
                    // createdAt, then the same createdAt and id with a newer updatedAt. For
                    // example, with the last message id 7 at createdAt 100 and updatedAt 150, an
                    // edit of id 7 with updatedAt 200 replaces it. An edit of a message created at
                    // 90 does not.
                    var isLastMessageUpdated = AtomicBoolean(false)
                    if (!message.isSilent || BaseMessage.belongsTo(message, SendBird.currentUser())) {
                        val lastMessage = cachedChannel.latestMessage

                        if (isMentioned.get()) {
                            isLastMessageUpdated.set(true)
                        } else if (lastMessage == null) {
                            isLastMessageUpdated.set(true)
                        } else if (lastMessage.createdAt < message.createdAt) {
                            isLastMessageUpdated.set(true)
                        } else if (lastMessage.createdAt == message.createdAt) {
                            if (lastMessage.messageId == message.messageId) {
                                if (lastMessage.updatedAt < message.updatedAt) {
                                    isLastMessageUpdated.set(true)
                                }
                            }
                        }
                    }
                    if (isLastMessageUpdated.get()) {
                        // Assigned under the channel's monitor, the same lock used below for
                        // member and operator updates. latestMessage is set directly here rather
                        // than through updateLastMessage.
                        synchronized(cachedChannel) { cachedChannel.latestMessage = message }
                        ChannelDataSource.Holder.instance.upsert(cachedChannel)
                    }

                    if (cachedChannel.isCachingSupported()) {
                        MessageDataSource.Holder.instance.upsert(message)
                    }
                    runnableTask = ChannelMessageEditTask(
                        this,
                        cachedChannel,
                        message,
                        isLastMessageUpdated,
                        isMentioned
                    )
                } else {
                    runnableTask = ChannelMessageEditDispatchTask(this, cachedChannel, message)
                }
            }
            // Reactions need a cached channel; without one this branch yields null.
            CommandType.MRCT -> {
                if (cachedChannel != null) {
                    val reactionEvent = ReactionEvent(command.payloadJson())

                    if (cachedChannel.isCachingSupported()) {
                        val dataSource = MessageDataSource.Holder.instance
                        SdkLogger.debug(">> MessageDataSource::updateReaction()")
                        // The store update is requested before the task is built and is only
                        // requested when the channel supports caching.
                        dataSource.execute(
                            ReactionUpdate(
                                dataSource,
                                reactionEvent
                            ), null
                        )
                    }
                    runnableTask = ReactionTask(this, cachedChannel, reactionEvent)
                }
            }
            CommandType.READ -> {
                // ackReadStatus
                if (cachedChannel != null) {
                    val jsonValues = command.payloadJson()
                    var userID: String? = null

                    // user_id is read after guest_id, so when both are present user_id wins. A
                    // JsonNull user leaves userID null.
                    val jsonVal = jsonValues["user"]
                    if (jsonVal !is JsonNull) {
                        val jsonUser = jsonVal.asJsonObject
                        if (jsonUser.has("guest_id")) {
                            userID = jsonUser["guest_id"].asString
                        }
                        if (jsonUser.has("user_id")) {
                            userID = jsonUser["user_id"].asString
                        }
                        if (jsonUser.has("name")) {
                            val name = jsonUser["name"].asString
                        }
                        if (jsonUser.has("nickname")) {
                            val nickName = jsonUser["nickname"].asString
                        }
                        if (jsonUser.has("image")) {
                            val imageUrl = jsonUser["image"].asString
                        }
                        if (jsonUser.has("profile_url")) {
                            val profileUrl = jsonUser["profile_url"].asString
                        }
                        if (jsonUser.has("friend_discovery_key")) {
                            val friendDiscoveryKey = jsonUser["friend_discovery_key"].let {
                                if (it !is JsonNull) {
                                    jsonUser["friend_discovery_key"].asString
                                } else null
                            }
                        }
                        if (jsonUser.has("friend_name")) {
                            val friendName = jsonUser["friend_name"].let {
                                if (it !is JsonNull) {
                                    jsonUser["friend_name"].asString
                                } else null
                            }
                        }
                        val metaData = ConcurrentHashMap<String, String>()
                        if (jsonUser.has("metadata")) {
                            jsonUser["metadata"].asJsonObject.entrySet().forEach {
                                if (it.value is JsonPrimitive) {
                                    metaData[it.key] = it.value.asString
                                }
                            }
                        }

                        val connectionStatus: User.ConnectionStatus = if (jsonUser.has("is_online")) {
                            if (jsonUser["is_online"].asBoolean) {
                                User.ConnectionStatus.ONLINE
                            } else {
                                User.ConnectionStatus.OFFLINE
                            }
                        } else User.ConnectionStatus.NON_AVAILABLE
                        if (jsonUser.has("last_seen_at")) {
                            val lastSeenAt = jsonUser["last_seen_at"].asLong
                        }
                        if (jsonUser.has("is_active")) {
                            val isActive = jsonUser["is_active"].asBoolean
                        }
                        if (jsonUser.has("preferred_languages")) {
                            val preferredLanguages = jsonUser.getAsJsonArray("preferred_languages")

                            val tempLanguages = ArrayList<String>()
                            for (i in 0 until preferredLanguages.size()) {
                                tempLanguages.add(preferredLanguages[i].asString)
                            }
                        }
                        if (jsonUser.has("require_auth_for_profile_image")) {
                            val requireAuthForProfileImage =
                                jsonUser["require_auth_for_profile_image"].asBoolean
                        }
                    }
                    // ts is read without a presence check, so every READ payload must carry it.
                    val ackRead = jsonValues["ts"].asLong

                    if (jsonValues.has("channel_url")) {
                        val eventChannelUrl = jsonValues["channel_url"].asString
                    }
                    if (jsonValues.has("channel_type")) {
                        val eventChannelType = jsonValues["channel_type"].asString
                    } else {
                        val eventChannelType = BaseChannel.ChannelType.GROUP.value()
                    }

                    val isMine: Boolean
                    // READ is handled as a group event; the cached channel must be a GroupChannel
                    // or the cast throws.
                    val channel = cachedChannel as GroupChannel
                    var isUnreadAdded = false
                    // Only an already cached channel gets the read receipt stored. A read by the
                    // current user there clears both unread counters, but only if one of them was
                    // above zero.
                    if (channelCached) {
                        channel.updateReadReceipt(userID, ackRead)
                        // isMine is false when there is no current user or when the payload had no
                        // usable user id.
                        isMine = SendBird.currentUser() != null && userID == SendBird.currentUser()!!.userId

                        if (isMine && (channel.unreadMessageCount > 0 || channel.unreadMentionCount > 0)) {
                            channel.updateUnreadMessageCount(0)
                            channel.updateUnreadMentionCount(0)
                            isUnreadAdded = channel.unreadMessageCount == 0 || channel.unreadMentionCount == 0
                        }
                    } else {
                        isMine = SendBird.currentUser() != null && userID == SendBird.currentUser()!!.userId
                        if (isMine) {
                            isUnreadAdded = channel.unreadMessageCount == 0 || channel.unreadMentionCount == 0
                        }
                    }
                    // When isUnreadAdded is set, the channel is persisted before ReadTask receives
                    // the same flag.
                    if (isUnreadAdded) {
                        ChannelDataSource.Holder.instance.upsert(channel)
                    }
                    runnableTask = ReadTask(this, isMine, channel, isUnreadAdded)
                }
            }
            // Delivery receipts need a cached channel, which must be a GroupChannel; a payload
            // without updated yields null.
            CommandType.DLVR -> {
                if (cachedChannel != null) {
                    val jsonValues = command.payloadJson()
                    val groupChannel = cachedChannel as GroupChannel
                    SdkLogger.debug("++ hasChannelCached : " + channelCached)
                    SdkLogger.debug("++ channel : $groupChannel")

                    if (jsonValues.has("updated")) {
                        val jsonUpdated = jsonValues["updated"].asJsonObject
                        val updated = jsonUpdated.entrySet()

                        // updated maps user ids to delivery timestamps. Each entry is applied only
                        // when the channel was already cached.
                        if (channelCached) {
                            for ((key, value1) in updated) {
                                groupChannel.updateDeliveryReceipt(key, value1.asLong)
                            }
                        }
                        // The channel is persisted whenever updated has entries, even if it was
                        // not cached and nothing was applied.
                        if (!updated.isEmpty()) {
                            ChannelDataSource.Holder.instance.upsert(groupChannel)
                        }
                        // With no current user, no ReceiptTask is built and the branch yields
                        // null.
                        val currentUser = SendBird.currentUser()
                        if (currentUser != null) {
                            val isMyReceipt = jsonUpdated.has(currentUser.userId)
                            // For example, {me: 10} alone returns null, while {me: 10, other: 11}
                            // or {other: 11} builds a ReceiptTask. An empty updated object also
                            // builds one, since isMyReceipt is false.
                            if (isMyReceipt && updated.size <= 1) {
                                return null
                            }
                            SdkLogger.debug("++ isMyReceipt : " + isMyReceipt + ", receipt size : " + updated.size)
                            runnableTask = ReceiptTask(this, groupChannel)
                        }
                    }
                }
            }
            // These types match a branch, so they skip the discard log, leave runnableTask null
            // and make processMessage return null.
            CommandType.TPST, CommandType.TPEN -> {
            }
            CommandType.MTIO -> {
            }
            CommandType.LEAV -> {
            }
            CommandType.JOIN -> {
            }
            CommandType.SYEV -> {
                // With a cached channel, every system event goes to processChannelEvent. Without
                // one, only CHANNEL_DELETED is acted on, and other categories return null.
                return if (cachedChannel != null) {
                    processChannelEvent(command, cachedChannel)
                } else {
                    val channelEvent = ChannelEvent(command.payloadJson())
                    if (channelEvent.category === ChannelEventCategory.CHANNEL_DELETED) {
                        if (channelEvent.isOpenChannel) {
                            // Open channels are dropped from their own cache. The stored row is
                            // then deleted for either channel type, and group channels also have
                            // their cached data cleared.
                            OpenChannel.removeCachedChannel(channelEvent.channelUrl)
                        }
                        ChannelDataSource.Holder.instance.delete(channelEvent.channelUrl, false)
                        if (channelEvent.isGroupChannel) {
                            ChannelCacheCleaner.instance.clear(channelEvent.channelUrl)
                        }

                        ChannelDeletedTask(this, channelEvent)
                    } else null
                }
            }
            CommandType.USEV -> {
                // User events are handled with or without a cached channel.
                val userEvent = UserEvent(command.payloadJson())
                val currentUser = SendBird.currentUser()
                when (userEvent.category) {
                    UserEventCategory.USER_BLOCK -> {
                        var blocker: User? = null
                        var blockee: User? = null

                        // Both blocker and blockee objects are required; if either is missing,
                        // processMessage returns null.
                        if (userEvent.getData() != null && userEvent.getData()!!.asJsonObject
                                .has("blocker") && userEvent.getData()!!.asJsonObject.has("blockee")
                        ) {
                            blocker = User(userEvent.getData()!!.asJsonObject["blocker"])
                            blockee = User(userEvent.getData()!!.asJsonObject["blockee"])
                        }
                        if (blocker == null || blockee == null) {
                            return null
                        }

                        // Every group channel in ChannelDataSource is scanned, so the cost grows
                        // with the number of stored group channels.
                        val groupChannels = ChannelDataSource.Holder.instance.groupChannels()
                        val updatedChannels = ArrayList<GroupChannel>()
                        SdkLogger.debugFormat("groupChannels size: %s", groupChannels.size)

                        var needUpdate = false
                        // When the current user is the blocker, the blockee is flagged blockedByMe
                        // in each channel where they are a member. The next block flags blockingMe
                        // when the current user is the blockee.
                        if (currentUser != null && currentUser.userId == blocker.userId) {
                            for (groupChannel in groupChannels) {
                                val member = groupChannel.memberMap[blockee.userId]
                                if (member != null) {
                                    member.blockedByMe = true
                                    updatedChannels.add(groupChannel)

                                    needUpdate = true
                                }
                            }
                        }

                        // Both blocks run independently. If blocker and blockee were both the
                        // current user, a channel could be added to updatedChannels twice.
                        if (currentUser != null && currentUser.userId == blockee.userId) {
                            for (groupChannel in groupChannels) {
                                val member = groupChannel.memberMap[blocker.userId]
                                if (member != null) {
                                    member.blockingMe = true
                                    updatedChannels.add(groupChannel)

                                    needUpdate = true
                                }
                            }
                        }

                        // Stored only when at least one member changed. Block and unblock build no
                        // task, so this branch returns null.
                        if (needUpdate) {
                            ChannelDataSource.Holder.instance.upsertAll(updatedChannels)
                        }
                    }
                    UserEventCategory.USER_UNBLOCK -> {
                        var unblocker: User? = null
                        var unblockee: User? = null

                        if (userEvent.getData() != null && userEvent.getData()!!.asJsonObject
                                .has("blocker") && userEvent.getData()!!.asJsonObject.has("blockee")
                        ) {
                            unblocker = User(userEvent.getData()!!.asJsonObject["blocker"])
                            unblockee = User(userEvent.getData()!!.asJsonObject["blockee"])
                        }
                        if (unblocker == null || unblockee == null) {
                            return null
                        }

                        val groupChannels = ChannelDataSource.Holder.instance.groupChannels()
                        val updatedChannels = ArrayList<GroupChannel>()
                        SdkLogger.debugFormat("groupChannels size: %s", groupChannels.size)

                        var needUpdate = false
                        // Mirrors the block case, clearing the same two flags instead of setting
                        // them.
                        if (currentUser != null && currentUser.userId == unblocker.userId) {
                            for (groupChannel in groupChannels) {
                                val member = groupChannel.memberMap[unblockee.userId]
                                if (member != null) {
                                    member.blockedByMe = false
                                    updatedChannels.add(groupChannel)

                                    needUpdate = true
                                }
                            }
                        }

                        if (currentUser != null && currentUser.userId == unblockee.userId) {
                            for (groupChannel in groupChannels) {
                                val member = groupChannel.memberMap[unblocker.userId]
                                if (member != null) {
                                    member.blockingMe = false
                                    updatedChannels.add(groupChannel)

                                    needUpdate = true
                                }
                            }
                        }

                        if (needUpdate) {
                            ChannelDataSource.Holder.instance.upsertAll(updatedChannels)
                        }
                    }
                    // Each element of friend_discoveries becomes a User for FriendDiscoveredTask.
                    // Without that array, nothing is built and null is returned.
                    UserEventCategory.FRIEND_DISCOVERED -> if (userEvent.getData() != null && userEvent.getData()!!.asJsonObject
                            .has("friend_discoveries")
                    ) {
                        val friendDiscoveries = userEvent.getData()!!.asJsonObject["friend_discoveries"]
                            .asJsonArray
                        val discoveries = ArrayList<User>()
                        for (i in 0 until friendDiscoveries.size()) {
                            discoveries.add(User(friendDiscoveries[i]))
                        }
                        runnableTask = FriendDiscoveredTask(this, discoveries)
                    }
                    else -> {
                    }
                }
            }
            CommandType.DELM -> {
                if (cachedChannel != null) {
                    // msg_id is read without a presence check, so every DELM payload must carry
                    // it.
                    val messageId = command.payloadJson()["msg_id"].asLong
                    val dataSource = MessageDataSource.Holder.instance
                    SdkLogger.debugFormat(">> MessageDataSource::delete(), messageId = %s", messageId)
                    // Deletion from the message store is requested before the task is created,
                    // regardless of whether the channel supports caching.
                    dataSource.executeOrDefault(MessageDelete(dataSource, messageId), 0, false)
                    runnableTask = MessageDeleteTask(this, cachedChannel, messageId)
                }
            }
            // Follows the same pattern as reactions. The thread info store update is requested
            // only for caching channels, and the task is built whenever a cached channel exists.
            CommandType.MTHD -> {
                if (cachedChannel != null) {
                    val json = command.payloadJson()
                    val threadInfo = ThreadInfo(json)

                    if (cachedChannel.isCachingSupported()) {
                        val dataSource = MessageDataSource.Holder.instance
                        SdkLogger.debug(">> MessageDataSource::updateThreadInfo()")
                        dataSource.execute(
                            ThreadInfoUpdate(
                                dataSource,
                                threadInfo
                            ), null
                        )
                    }
                    runnableTask = ThreadInfoTask(this, cachedChannel, threadInfo)
                }
            }
            CommandType.EXPR -> {
                val command = command.payloadJson()
                SdkLogger.debugFormat(
                    "EXPR, has expires_in : %s, reason : %s",
                    command["expires_in"],
                    command["reason"]
                )
                // A missing reason defaults to 400309. Exactly 400310 takes the revoke path. Any
                // other code goes to onSessionExpiring only if isSessionError accepts it, stamped
                // with the current time, and is otherwise ignored.
                val errCode = if (command.has("reason")) command["reason"].asInt else 400309
                try {
                    if (errCode == 400310) {
                        Authentication.onSessionRevoked()
                    } else if (SendBirdException.isSessionError(errCode)) {
                        val e = SendBirdException(
                            "The connection will expire soon.",
                            errCode
                        )
                        Authentication.onSessionExpiring(e, System.currentTimeMillis())
                    }
                } catch (e: SendBirdException) {
                    SdkLogger.error(e)
                }
            }
            CommandType.MCNT -> {
                val resJson = command.payloadJson()
                val resChannelList = ArrayList<GroupChannel>()
                // Group entries are skipped when they are not objects or lack a primitive
                // channel_url. Only channels already in ChannelDataSource are updated.
                if (resJson.has("group_channels")) {
                    val objGroupChannels = resJson["group_channels"]
                    if (objGroupChannels is JsonArray) {
                        for (objChannel in resJson["group_channels"].asJsonArray) {
                            if (objChannel !is JsonObject) continue
                            val objDetail = objChannel.asJsonObject
                            if (!objDetail.has("channel_url")) continue
                            val objChannelUrl = objDetail["channel_url"]
                            if (objChannelUrl !is JsonPrimitive) continue
                            val channelUrl = objDetail["channel_url"].asString
                            val cachedChannel = ChannelDataSource.Holder.instance.getChannel(channelUrl) as GroupChannel?
                            if (cachedChannel != null) {
                                // Each group entry handled here must also carry ts, which is read
                                // without a presence check.
                                val modified = cachedChannel.updateFromJson(objDetail, objDetail["ts"].asLong)
                                // A channel is reported only when updateFromJson says it changed
                                // and the channel notifies with the channel.
                                if (modified && cachedChannel.notifiesWithChannel) {
                                    resChannelList.add(cachedChannel)
                                }
                            }
                        }
                    }
                }
                val resOpenChannelList = ArrayList<OpenChannel>()
                if (resJson.has("open_channels")) {
                    val objOpenChannels = resJson["open_channels"]
                    if (objOpenChannels is JsonArray) {
                        for (objChannel in resJson["open_channels"].asJsonArray) {
                            if (objChannel !is JsonObject) continue
                            val objDetail = objChannel.asJsonObject
                            if (!objDetail.has("channel_url")) continue
                            val objChannelUrl = objDetail["channel_url"]
                            if (objChannelUrl !is JsonPrimitive) continue
                            val channelUrl = objDetail["channel_url"].asString
                            // The stored channel for each open entry's URL is expected to be an
                            // OpenChannel for this cast.
                            val cachedChannel = ChannelDataSource.Holder.instance.getChannel(channelUrl) as OpenChannel?
                            if (cachedChannel != null) {
                                // Open entries need primitive participant_count and ts values. ts
                                // is only validated, and the count is copied into participants.
                                if (!objDetail.has("participant_count") || objDetail["participant_count"] !is JsonPrimitive) continue
                                if (!objDetail.has("ts") || objDetail["ts"] !is JsonPrimitive) continue
                                cachedChannel.participants = objDetail["participant_count"].asInt
                                resOpenChannelList.add(cachedChannel)
                            }
                        }
                    }
                }

                // A ChannelSyncTask is returned even when both lists are empty.
                return ChannelSyncTask(this, resChannelList, resOpenChannelList)
            }
            CommandType.PEDI -> {
                return processPollUpdate(command)
            }
            CommandType.VOTE -> {
                return processPollVote(command)
            }
            else -> SdkLogger.debug("Discard a command: " + command.type)
        }
        return runnableTask
    }

    /**
     * Used when the current user leaves, declines an invite or is banned from a group channel.
     * Cached channel data is cleared before the stored row is deleted, and the channel's public
     * flag is passed to the delete.
     */
    fun removeChannelCache(channel: GroupChannel) {
        SdkLogger.debugFormat(
            "removeChannelCache. channelUrl: %s, public: %s, cachingSupported: %s, myState: %s",
            channel.url, channel.isPublic, channel.isCachingSupported(), channel.myState
        )
        ChannelCacheCleaner.instance.clear(channel.url)
        ChannelDataSource.Holder.instance.delete(
            channel.url, channel.isPublic
        )
    }

    fun processPollVote(command: Command): Runnable? {
        // Each field falls back to -1L or an empty array instead of failing the whole command.
        val payload = command.payloadJson()
        // Non-primitive values fail the cast and are logged.
        val pollId = (if (payload.has("poll_id")) {
            try {
                when (val element = payload["poll_id"]) {
                    is JsonPrimitive -> try {
                        // A primitive that is not a number makes asLong throw. The inner catch
                        // turns that into null, so "poll_id": "abc" becomes -1L without a log
                        // entry.
                        element.asLong
                    } catch (e: Exception) {
                        null
                    }
                    is JsonObject, is JsonArray -> element as Long
                    else -> null
                }
            } catch (e: Exception) {
                SdkLogger.warnThrowable(e)
                null
            }
        } else null) ?: -1L
        val itemVotedList = (if (payload.has("updated_vote_counts")) {
            try {
                // Here a JsonArray passes the cast and is used as is. A JsonObject fails the cast
                // and is logged, and a primitive makes asJsonArray throw, which the inner catch
                // turns into null. Both of these end as an empty array.
                when (val element = payload["updated_vote_counts"]) {
                    is JsonPrimitive -> try {
                        element.asJsonArray
                    } catch (e: Exception) {
                        null
                    }
                    is JsonObject, is JsonArray -> element as JsonArray
                    else -> null
                }
            } catch (e: Exception) {
                SdkLogger.warnThrowable(e)
                null
            }
        } else null) ?: JsonArray(0)
        // Entries that are not objects are passed to from() as null, and any null result from
        // from() is dropped.
        val updateCountArray: List<PollVoteEvent.ItemResultCount> = itemVotedList.mapNotNull {
            val item = it as? JsonObject
            PollVoteEvent.ItemResultCount.from(item)
        }
        val votedAt = (if (payload.has("ts")) {
            try {
                when (val element = payload["ts"]) {
                    is JsonPrimitive -> try {
                        element.asLong
                    } catch (e: Exception) {
                        null
                    }
                    is JsonObject, is JsonArray -> element as Long
                    else -> null
                }
            } catch (e: Exception) {
                SdkLogger.warnThrowable(e)
                null
            }
        } else null) ?: -1L

        // A warning is logged for a missing id, timestamp or count list, but processing continues
        // with those fallback values.
        if (-1L == pollId || updateCountArray.isEmpty() || -1L == votedAt) {
            SdkLogger.warn("malformed data from server:$payload")
        }

        val pollVoteUpdate = PollVoteEvent(pollId, updateCountArray, votedAt)
        SdkLogger.debug(">> PollDataSource::updatePollVoteEvent(): $pollVoteUpdate")

        (PollManager.dataSource.execute(
            PollVoteTransform(pollVoteUpdate),
            null
        ) as Poll?)?.also {
            // The transform's result is cast to Poll. When it is non-null, the message store also
            // receives the updated poll.
            MessageDataSource.Holder.instance.updatePoll(it)
        }
        // A Runnable is returned on every path, so a VOTE command never makes processMessage
        // return null.
        return Runnable {
            val handlers = handlers
            for (handler in handlers) {
            }
        }
    }

    fun processPollUpdate(command: Command): Runnable? {
        val payload = command.payloadJson()
        // The payload must contain a poll object; every field below is read from it.
        val pollObject = payload.getAsJsonObject("poll")

        // Non-primitive values fail the cast and are logged.
        val stringStatus: String? = if (pollObject.has("status")) {
            try {
                when (val element = pollObject["status"]) {
                    is JsonPrimitive -> try {
                        element.asString
                    } catch (e: Exception) {
                        null
                    }
                    is JsonObject, is JsonArray -> element as String
                    else -> null
                }
            } catch (e: Exception) {
                SdkLogger.warnThrowable(e)
                null
            }
        } else null
        // Status parsing runs on the raw string, which may be null when the field is absent or
        // malformed.
        val status = Poll.Status.from(stringStatus)

        val pollId = (if (pollObject.has("id")) {
            try {
                when (val element = pollObject["id"]) {
                    is JsonPrimitive -> try {
                        element.asLong
                    } catch (e: Exception) {
                        null
                    }
                    is JsonObject, is JsonArray -> element as Long
                    else -> null
                }
            } catch (e: Exception) {
                SdkLogger.warnThrowable(e)
                null
            }
        } else null) ?: -1L

        // The status is valid only if it matches a Poll.Status key ignoring case. A null status
        // matches none, so it also triggers the warning below.
        var correctInput = false
        for (item in Poll.Status.values()) {
            if (item.key.equals(stringStatus, true)) {
                correctInput = true
                break
            }
        }
        if (!correctInput || -1L == pollId) {
            SdkLogger.warn("malformed data from server:$pollObject")
        }

        val poll = when (status) {
            // A removed poll is built from its id alone rather than by parsing the payload. Every
            // other status parses the full poll object.
            Poll.Status.REMOVED -> Poll(pollId, "", null)
            else -> Poll.Companion.newInstance(pollObject, true)
        }
        val pollStatusTransform = PollStatusTransform(poll, status)
        SdkLogger.debug(">> PollDataSource::updatePollUpdateEvent(): $pollStatusTransform")

        (PollManager.dataSource.execute(
            PollUpdateTransform(pollStatusTransform),
            null
        ) as Poll?)?.also {
            // As with votes, a non-null transformed poll is pushed into the message store.
            MessageDataSource.Holder.instance.updatePoll(it)
        }
        return Runnable {
            val handlers = handlers
            for (handler in handlers) {
            }
        }
    }

    /**
     * The caller guarantees a non-null cached channel. Most categories cast it to GroupChannel or
     * OpenChannel, so the channel type must match the event.
     */
    fun processChannelEvent(command: Command, cachedChannel: BaseChannel): Runnable? {
        var runnableTask: Runnable? = null

        val channelEvent = ChannelEvent(command.payloadJson())
        val currentUser = SendBird.currentUser()

        when (channelEvent.category) {
            // Hide events change only group channels. For other channel types this branch leaves
            // runnableTask null.
            ChannelEventCategory.CHANNEL_HIDDEN -> if (cachedChannel is GroupChannel) {
                val channel = cachedChannel

                val channelEventData = channelEvent.getData().asJsonObject
                if (channelEventData.has("hide_previous_messages")) {
                    // Hiding with hide_previous_messages set to true clears both unread counters
                    // and resets the channel's message cache before the hidden state is set.
                    if (channelEventData["hide_previous_messages"].asBoolean) {
                        channel.updateUnreadMessageCount(0)
                        channel.updateUnreadMentionCount(0)

                        try {
                            // get() blocks this thread until the message cache reset finishes. Any
                            // exception from it is logged so the hidden state below is still
                            // applied.
                            channel.resetMessageCache(channelEvent.rawValue).get()
                        } catch (e: java.lang.Exception) {
                            SdkLogger.warnThrowable(e)
                        }
                    }
                }

                // A missing allow_auto_unhide defaults to allowing auto-unhide.
                if (channelEventData.has("allow_auto_unhide")) {
                    if (channelEventData["allow_auto_unhide"].asBoolean) {
                        channel.setHiddenState(GroupChannel.HiddenState.HIDDEN_ALLOW_AUTO_UNHIDE)
                    } else {
                        channel.setHiddenState(GroupChannel.HiddenState.HIDDEN_PREVENT_AUTO_UNHIDE)
                    }
                } else {
                    channel.setHiddenState(GroupChannel.HiddenState.HIDDEN_ALLOW_AUTO_UNHIDE)
                }

                // The channel is persisted with its new hidden state before the task is built.
                ChannelDataSource.Holder.instance.upsert(channel)

                runnableTask = Runnable {
                    val handlers = handlers
                    for (handler in handlers) {
                    }
                }
            }
            ChannelEventCategory.CHANNEL_UNHIDDEN -> if (cachedChannel is GroupChannel) {
                val channel = cachedChannel
                channel.setHiddenState(GroupChannel.HiddenState.UNHIDDEN)

                ChannelDataSource.Holder.instance.upsert(channel)

                runnableTask = Runnable {
                    val handlers = handlers
                    for (handler in handlers) {
                    }
                }
            }

            // data carries either a users array for several joiners or a single user object.
            ChannelEventCategory.CHANNEL_JOIN -> {
                val channel = cachedChannel as GroupChannel
                val members = ArrayList<Member>()

                if (channelEvent.getData().asJsonObject
                        .has("users")
                ) {
                    val users = channelEvent.getData().asJsonObject["users"].asJsonArray
                    for (i in 0 until users.size()) {
                        members.add(Member(users[i]))
                    }
                } else {
                    members.add(Member(channelEvent.getData()))
                }

                for (member in members) {
                    // In super mode the channel is refreshed from the event data once per member,
                    // using the same data each time. Otherwise each member is added and the count
                    // recomputed.
                    if (channel.superMode) {
                        channel.updateFromJson(
                            channelEvent.getData(), channelEvent.timestamp
                        )
                    } else {
                        channel.addMember(member, channelEvent.timestamp)
                        channel.updateMemberCount()
                    }

                    // If the current user is among the joiners, their own state becomes JOINED.
                    if (currentUser != null && currentUser.userId == member.userId) {
                        channel.myState = Member.MemberState.JOINED
                    }
                }

                ChannelDataSource.Holder.instance.upsert(
                    channel
                )

                runnableTask = Runnable {
                    for (member in members) {
                        val handlers = handlers
                        for (handler in handlers) {
                        }
                    }
                }
            }
            ChannelEventCategory.CHANNEL_LEAVE -> {
                val channel = cachedChannel as GroupChannel
                // The leaving member is parsed from the event data itself.
                val member = Member(channelEvent.getData())
                if (channel.superMode) {
                    channel.updateFromJson(
                        channelEvent.getData(), channelEvent.timestamp
                    )
                } else {
                    channel.removeMember(member)
                    channel.updateMemberCount()
                }

                // When the current user leaves, their state, unread counters and invite and join
                // times are reset. The channel's cached data and stored row are then removed
                // instead of upserted.
                if (currentUser != null && currentUser.userId == member.userId) {
                    channel.myState = Member.MemberState.NONE
                    channel.updateUnreadMessageCount(0)
                    channel.updateUnreadMentionCount(0)
                    channel.inviteTime = 0L
                    channel.joinTime = 0L
                    removeChannelCache(channel)
                } else {
                    ChannelDataSource.Holder.instance.upsert(channel)
                }

                // Typing status is cleared for the leaving member in both cases.
                channel.updateTypingStatus(member, false)

                runnableTask = Runnable {
                    val handlers = handlers
                    for (handler in handlers) {
                    }
                }
            }

            ChannelEventCategory.CHANNEL_INVITE -> {
                val channel = cachedChannel as GroupChannel
                if (channel.superMode) {
                    channel.updateFromJson(
                        channelEvent.getData(), channelEvent.timestamp
                    )
                }

                val inviter = User(channelEvent.getData().asJsonObject["inviter"])
                val invitees = ArrayList<Member>()
                // Each invitee must be an object with a user_id string.
                for (idx in channelEvent.getData().asJsonObject["invitees"].asJsonArray) {
                    val invitee: JsonObject = idx.asJsonObject
                    val userId = invitee["user_id"].asString
                    val member = channel.memberMap[userId]

                    // For the current user, the channel is unhidden and the state becomes INVITED
                    // unless already JOINED. inviteTime comes from invited_at when present.
                    if (currentUser != null && currentUser.userId == userId) {
                        channel.setHiddenState(GroupChannel.HiddenState.UNHIDDEN)

                        if (channel.myState != Member.MemberState.JOINED) {
                            channel.myState = Member.MemberState.INVITED
                        }

                        if (channelEvent.getData().asJsonObject
                                .has("invited_at")
                        ) {
                            channel.inviteTime = channelEvent.getData().asJsonObject["invited_at"].asLong
                        }
                    }

                    if (member == null) {
                        // A state of invited is written into the invitee object before parsing, so
                        // the new Member starts out invited.
                        val copy = invitee.createJsonElement("invited")
                        invitee.members.put("state", copy)
                        val createMember = Member(invitee)
                        // In super mode the new member is reported to the task but not added to
                        // memberMap.
                        if (!channel.superMode) {
                            channel.addMember(
                                createMember,
                                channelEvent.timestamp
                            )
                        }
                        invitees.add(createMember)
                    } else {
                        // Existing members move to INVITED only from NONE; any other state, such
                        // as JOINED, is kept.
                        if (member.memberStatus == Member.MemberState.NONE) {
                            member.memberStatus = Member.MemberState.INVITED
                        }
                        invitees.add(member)
                    }
                }

                ChannelDataSource.Holder.instance.upsert(channel)

                runnableTask = Runnable {
                    val handlers = handlers
                    for (handler in handlers) {
                    }
                }
            }
            ChannelEventCategory.CHANNEL_DECLINE_INVITE -> {
                val channel = cachedChannel as GroupChannel
                val inviter = User(channelEvent.getData().asJsonObject["inviter"])
                val invitee = Member(channelEvent.getData().asJsonObject["invitee"])
                if (channel.superMode) {
                    channel.updateFromJson(
                        channelEvent.getData(), channelEvent.timestamp
                    )
                } else {
                    channel.removeMember(invitee)
                }

                // When the current user declines, state and inviteTime are reset and the channel
                // is removed from cache and store. Unread counters and joinTime are left as they
                // are.
                if (currentUser != null && currentUser.userId == invitee.userId) {
                    channel.myState = Member.MemberState.NONE
                    channel.inviteTime = 0L
                    removeChannelCache(channel)
                } else {
                    ChannelDataSource.Holder.instance.upsert(channel)
                }

                runnableTask = Runnable {
                    val handlers = handlers
                    for (handler in handlers) {
                    }
                }
            }

            ChannelEventCategory.TYPING_START, ChannelEventCategory.TYPING_END -> {
                val channel = cachedChannel as GroupChannel
                val user = User(channelEvent.getData())
                channel.updateTypingStatus(
                    user,
                    channelEvent.category === ChannelEventCategory.TYPING_START
                )
                runnableTask = Runnable {
                    val handlers = handlers
                    for (handler in handlers) {
                    }
                }
            }
            ChannelEventCategory.CHANNEL_ENTER, ChannelEventCategory.CHANNEL_EXIT -> {
                // Enter and exit events apply only to open channels; the cached channel must be an
                // OpenChannel.
                val channel = cachedChannel as OpenChannel
                val jsonValues = channelEvent.getData().asJsonObject
                // The participant count changes only when the event carries it.
                if (jsonValues.has("participant_count")) {
                    channel.participants = jsonValues["participant_count"].asInt
                }
                val user = User(channelEvent.getData())
                runnableTask = Runnable {
                    val handlers = handlers
                    for (handler in handlers) {
                    }
                }
            }
            ChannelEventCategory.USER_CHANNEL_MUTE, ChannelEventCategory.USER_CHANNEL_UNMUTE -> {
                // Mute events without data return null before any state changes.
                if (channelEvent.getData() == null) {
                    return null
                }
                val eventAction = channelEvent.category
                // A mute builds a RestrictedUser carrying MUTED restriction info. An unmute builds
                // a plain User, which is what the member update below branches on.
                val user: User =
                    if (eventAction === ChannelEventCategory.USER_CHANNEL_MUTE) {
                        RestrictedUser(channelEvent.getData(), RestrictionType.MUTED)
                    } else {
                        User(channelEvent.getData())
                    }

                // Only group channels get member state changed and persisted. For open channels,
                // only the task is built.
                if (cachedChannel is GroupChannel) {
                    synchronized(cachedChannel) {
                        val currentUserTemp = SendBird.currentUser()
                        // currentMutedState tracks the current user alone. Other users' mute
                        // changes affect only their Member entry.
                        if (currentUserTemp != null && currentUserTemp.userId == user.userId) {
                            cachedChannel.currentMutedState =
                                if (eventAction === ChannelEventCategory.USER_CHANNEL_MUTE) Member.MutedState.MUTED else Member.MutedState.UNMUTED
                        }
                        for (member in cachedChannel.memberList) {
                            // memberList may hold null entries, which are skipped. The loop stops
                            // at the first member whose id matches.
                            if (member == null) continue
                            if (member.userId == user.userId) {
                                if (user is RestrictedUser) {
                                    val description = user.restrictionInfo
                                    // For a mute, the event's restriction info is stored on the
                                    // member. The unmute path clears it.
                                    member.muted = eventAction === ChannelEventCategory.USER_CHANNEL_MUTE
                                    member.restrictionInfo =
                                        if (eventAction === ChannelEventCategory.USER_CHANNEL_MUTE) description else null
                                } else {
                                    member.muted = eventAction === ChannelEventCategory.USER_CHANNEL_MUTE
                                    member.restrictionInfo = null
                                }
                                break
                            }
                        }
                    }

                    ChannelDataSource.Holder.instance.upsert(
                        cachedChannel
                    )
                }
                runnableTask = Runnable {
                    val handlers = handlers
                    for (handler in handlers) {
                    }
                }
            }
            ChannelEventCategory.USER_CHANNEL_BAN, ChannelEventCategory.USER_CHANNEL_UNBAN -> {
                // Ban events without data return null before any state changes.
                if (channelEvent.getData() == null) {
                    return null
                }
                val eventAction = channelEvent.category
                val user: User =
                    if (eventAction === ChannelEventCategory.USER_CHANNEL_BAN) {
                        RestrictedUser(channelEvent.getData(), RestrictionType.BANNED)
                    } else {
                        User(channelEvent.getData())
                    }

                // Only bans change local state; an unban just builds the task.
                if (eventAction === ChannelEventCategory.USER_CHANNEL_BAN) {
                    if (cachedChannel is GroupChannel) {
                        if (cachedChannel.superMode) {
                            cachedChannel.updateFromJson(
                                channelEvent.getData(), channelEvent.timestamp
                            )
                        } else {
                            // Outside super mode, the banned user is removed from the member list
                            // and the count recomputed.
                            cachedChannel.removeMember(user)
                            cachedChannel.updateMemberCount()
                        }

                        // When the current user is banned, the same reset as leaving applies, and
                        // the channel is removed from cache and store.
                        if (currentUser != null && currentUser.userId == user.userId) {
                            cachedChannel.myState = Member.MemberState.NONE
                            cachedChannel.updateUnreadMessageCount(0)
                            cachedChannel.updateUnreadMentionCount(0)
                            cachedChannel.inviteTime = 0L
                            cachedChannel.joinTime = 0L
                            removeChannelCache(cachedChannel)
                        } else {
                            ChannelDataSource.Holder.instance.upsert(
                                cachedChannel
                            )
                        }
                    } else {
                        // For an open channel, only a ban of the current user changes anything:
                        // the channel leaves the open channel cache.
                        if (currentUser != null && currentUser.userId == user.userId) {
                            OpenChannel.removeCachedChannel(channelEvent.channelUrl)
                        }
                    }
                }

                runnableTask = Runnable {
                    val handlers = handlers
                    for (handler in handlers) {
                    }
                }
            }
            ChannelEventCategory.CHANNEL_FREEZE, ChannelEventCategory.CHANNEL_UNFREEZE -> {
                val json = channelEvent.getData().asJsonObject
                // Without a freeze field the frozen flag and store are untouched, but the task is
                // still built.
                if (json.has("freeze")) {
                    cachedChannel.frozen = json["freeze"].asBoolean
                    ChannelDataSource.Holder.instance.upsert(
                        cachedChannel
                    )
                }
                runnableTask = Runnable {
                    val handlers = handlers
                    for (handler in handlers) {
                    }
                }
            }
            ChannelEventCategory.CHANNEL_PROP_CHANGED -> {
                if (cachedChannel is GroupChannel) {
                    val countPref = cachedChannel.countPreference
                    // When the count preference is neither ALL nor UNREAD_MENTION_COUNT_ONLY, the
                    // mention counter is forced to 0 and the channel persisted.
                    if (countPref != GroupChannel.CountPreference.ALL && countPref != GroupChannel.CountPreference.UNREAD_MENTION_COUNT_ONLY) {
                        cachedChannel.updateUnreadMentionCount(0)
                        ChannelDataSource.Holder.instance.upsert(
                            cachedChannel
                        )
                    }
                }
                runnableTask = Runnable {
                    for (handler in handlers) {
                    }
                }
            }
            ChannelEventCategory.CHANNEL_META_COUNTERS_CHANGED, ChannelEventCategory.CHANNEL_META_DATA_CHANGED -> {
                // Any exception while parsing either metadata shape is printed, leaving
                // runnableTask null, so the event returns null.
                try {
                    val metaInfo = channelEvent.getData().asJsonObject
                    if (channelEvent.category === ChannelEventCategory.CHANNEL_META_DATA_CHANGED) {
                        var channelDataChanged = false
                        val createdData = HashMap<String, String?>()
                        // Non-primitive values are dropped. Each present section is applied with
                        // the event timestamp and marks the channel as changed, even if the
                        // section was empty.
                        if (metaInfo.has("created")) {
                            val createdInfo = metaInfo.getAsJsonObject("created").entrySet()
                            for ((key, value1) in createdInfo) {
                                if (value1 is JsonPrimitive) {
                                    createdData[key] = value1.asString
                                }
                            }
                            cachedChannel.updateMetaData(createdData, channelEvent.timestamp)
                            channelDataChanged = true
                        }

                        val updatedData = HashMap<String, String?>()
                        if (metaInfo.has("updated")) {
                            val updatedInfo = metaInfo.getAsJsonObject("updated").entrySet()
                            for ((key, value1) in updatedInfo) {
                                if (value1 is JsonPrimitive) {
                                    updatedData[key] = value1.asString
                                }
                            }
                            cachedChannel.updateMetaData(updatedData, channelEvent.timestamp)
                            channelDataChanged = true
                        }

                        // Only primitive entries of deleted are used as keys to remove.
                        val deletedData = ArrayList<String>()
                        if (metaInfo.has("deleted")) {
                            val deletedInfo = metaInfo.getAsJsonArray("deleted")
                            for (i in 0 until deletedInfo.size()) {
                                if (deletedInfo[i] is JsonPrimitive) {
                                    deletedData.add(deletedInfo[i].asString)
                                }
                            }
                            cachedChannel.deleteMetaData(deletedData, channelEvent.timestamp)
                            channelDataChanged = true
                        }
                        runnableTask = MetaDataTask(
                            this,
                            metaInfo,
                            cachedChannel,
                            createdData,
                            updatedData,
                            deletedData
                        )

                        SdkLogger.debugFormat("++ channel data changed=%s", channelDataChanged)
                        // The channel is persisted only if at least one of created, updated or
                        // deleted was present.
                        if (channelDataChanged) {
                            ChannelDataSource.Holder.instance.upsert(
                                cachedChannel
                            )
                        }
                    } else {
                        // Counters are parsed but not applied to the channel in this method. They
                        // go only to MetaCountersTask, and nothing is persisted. A non-numeric
                        // primitive makes asInt throw, which ends in the catch below.
                        val createdCounter = HashMap<String, Int>()
                        if (metaInfo.has("created")) {
                            val objMetaCounterCreated =
                                metaInfo.getAsJsonObject("created")
                            for ((key, value) in objMetaCounterCreated.entrySet()) {
                                if (value is JsonPrimitive) {
                                    createdCounter[key] = value.asInt
                                }
                            }
                        }

                        val updatedCounter = HashMap<String, Int>()
                        if (metaInfo.has("updated")) {
                            val objMetaCounterUpdated =
                                metaInfo.getAsJsonObject("updated")
                            for ((key, value) in objMetaCounterUpdated.entrySet()) {
                                if (value is JsonPrimitive) {
                                    updatedCounter[key] = value.asInt
                                }
                            }
                        }
                        val deletedCounter = ArrayList<String>()
                        if (metaInfo.has("deleted")) {
                            val arrMetaCounterDeleted = metaInfo.getAsJsonArray("deleted")
                            for (i in 0 until arrMetaCounterDeleted.size()) {
                                if (arrMetaCounterDeleted[i] is JsonPrimitive) {
                                    deletedCounter.add(arrMetaCounterDeleted[i].asString)
                                }
                            }
                        }
                        runnableTask = MetaCountersTask(
                            this,
                            metaInfo,
                            cachedChannel,
                            createdCounter,
                            updatedCounter,
                            deletedCounter
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ChannelEventCategory.CHANNEL_OPERATOR_CHANGED -> {
                SdkLogger.debug(">> handleChannelOperatorsChange")
                val jsonObject = channelEvent.getData().asJsonObject
                val operators = ArrayList<User>()
                val jsonOperators =
                    if (jsonObject.has("operators")) jsonObject["operators"].asJsonArray else null
                // An event without an operators array returns null before any state changes.
                if (jsonOperators == null) return null
                for (i in 0 until jsonOperators.size()) {
                    operators.add(User(jsonOperators[i]))
                }
                // The branch follows the event's channel type, so the cached channel must be of
                // the same type or the cast throws.
                if (channelEvent.isGroupChannel) { // channelType Group
                    val channel = cachedChannel as GroupChannel
                    if (currentUser != null) {
                        // currentRole is set from membership in operators, which relies on User
                        // equality. This happens outside the timestamp check below, so it runs for
                        // every event.
                        channel.currentRole = if (operators.contains(currentUser)) Member.Role.OPERATOR else Member.Role.NONE
                    }
                    synchronized(channel) {
                        // Only events newer than the stored operatorsUpdatedAt rewrite roles. For
                        // example, with 200 stored, an event at 150 is ignored, while one at 250
                        // applies and stores 250.
                        if (channelEvent.timestamp > channel.operatorsUpdatedAt.get()) {
                            channel.operatorsUpdatedAt.set(channelEvent.timestamp)
                            for (member in channel.memberList) {
                                var operatorFlag = false
                                for (operator in operators) {
                                    if (member.userId == operator.userId) {
                                        // Each member becomes OPERATOR if listed and NONE
                                        // otherwise, so this list fully replaces the previous
                                        // roles.
                                        member.memberRole = Member.Role.OPERATOR
                                        operatorFlag = true
                                        break
                                    }
                                }
                                if (!operatorFlag) {
                                    member.memberRole = Member.Role.NONE
                                }
                            }
                        }
                    }
                } else { // channelType OpenChannel.
                    val channel = cachedChannel as OpenChannel
                    synchronized(channel) {
                        if (channelEvent.timestamp > channel.operatorsUpdatedAt.get()) {
                            channel.operatorsUpdatedAt.set(channelEvent.timestamp)
                            // operatorLock is taken inside the channel monitor, and the list is
                            // replaced as a whole rather than merged.
                            synchronized(channel.operatorLock) {
                                channel.operatorList.clear()
                                channel.operatorList.addAll(operators)
                            }
                        }
                    }
                }
                // The channel is persisted even when the timestamp check skipped the role update.
                ChannelDataSource.Holder.instance.upsert(
                    cachedChannel
                )
                runnableTask = ChannelOperatorTask(this, cachedChannel)
            }
        }
        // Categories not matched above leave this null.
        return runnableTask
    }

    /**
     * The constructor is private, so this holder provides the only instance. It is created on
     * first access to InstanceHolder through JVM class initialization.
     */
    object InstanceHolder {
        val instance =
            CommandProcessor()
    }
}
