/*
 * Keeps a group channel's locally stored messages in step with the server by paging backwards and
 * forwards from the channel's current message chunk. sync() refreshes and reads that chunk, then
 * sends loadPrev and loadNext jobs to two single-thread executors and blocks until they finish.
 * Each job pages through loadMessages, which fetches a page from the API and stores it in the
 * message data source. The job then widens the channel's chunk through updateMessageChunk and
 * caches the channel. A loop stops on its page cap, a short page, a rejected chunk update, or once
 * the worker, sync or channel cache becomes unavailable. dispose() stops both executors, and any
 * later load throws.
 */
package com.sendbird.android

import com.sendbird.android.log.Tag
import com.sendbird.android.shadow.com.google.gson.JsonElement
import logging.SdkLogger
import java.util.LinkedHashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max
import kotlin.math.min

class MessageSync(
    val channel: GroupChannel,
    val maxLoopCount: tk.f_2<Int, Int>,
    val fetchCount: Int
) : Comparable<MessageSync> {

    /**
     * Prev and next loads each get their own single-thread executor, so jobs in one direction run
     * one at a time while the two directions can overlap.
     */
    val prevWorker = Executors.newSingleThreadExecutor()
    val nextWorker = Executors.newSingleThreadExecutor()
    /**
     * Priority and creation time are atomics read by compareTo; createdAt defaults to the
     * construction time.
     */
    val priority = AtomicInteger(0)
    val createdAt = AtomicLong(System.currentTimeMillis())
    /**
     * Cleared by dispose(); after that, loadNext and loadPrev refuse to submit new jobs.
     */
    var isLive = true

    override fun compareTo(other: MessageSync): Int {
        // Lower priority sorts first, and ties go to the earlier createdAt; for example, equal
        // priority 0 with timestamps 1000 and 2000 puts the 1000 instance first.
        return when (val compare = priority.get().compareTo(other.priority.get())) {
            0 -> {
                val thisTs = createdAt.get()
                val otherTs = other.createdAt.get()
                when {
                    thisTs < otherTs -> -1
                    thisTs == otherTs -> 0
                    else -> 1
                }
            }
            else -> compare
        }
    }

    fun dispose() {
        SdkLogger.d(Tag.MESSAGE_SYNC, "dispose : $this")

        // Later dispose calls only log; the executors are shut down on the first call.
        if (!isLive) return

        isLive = false

        // shutdownNow interrupts any running load, so a job sleeping between pages ends with an
        // InterruptedException that surfaces through its Future.
        if (prevWorker.logExecutorState()) {
            prevWorker.shutdownNow()
        }

        if (nextWorker.logExecutorState()) {
            nextWorker.shutdownNow()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MessageSync
        // Identity is the channel URL alone, so two syncs of the same channel count as duplicates
        // in sets and maps; hashCode matches this.
        return channel.channelUrl == other.channel.channelUrl
    }

    override fun hashCode(): Int {
        return channel.channelUrl.hashCode()
    }

    /**
     * Load messages (Message Sync only)
     *
     * Load next messages if needed
     */
    @Throws(SendBirdException::class)
    fun loadNext(startTs: Long): Future<*> {
        // A disposed instance throws with code 800100 instead of submitting a job.
        if (!isLive) {
            throw SendBirdException("MessageSync is already disposed: ${channel.channelUrl}", 800100)
        }
        return nextWorker.submit(Runnable {
            // The whole job is skipped when the channel's last message already sits at the chunk's
            // upper bound.
            val shouldLoadNext = shouldLoadNext()
            SdkLogger.d(Tag.MESSAGE_SYNC, "loading next with ${channel.messageChunk?.describe()}, from: $startTs, shouldLoadNext: $shouldLoadNext")
            if (!shouldLoadNext) {
                return@Runnable
            }
            var nextStartTs = startTs
            // maxLoopCount.b caps the number of pages, and -1 removes the cap.
            val maxNextLoopCount = maxLoopCount.b

            // Each page asks for zero older messages and fetchCount newer ones.
            val loadLimit = MessageLoadLimit.of(0, fetchCount)

            var loopCount = 0
            var hasNext = false

            do {
                SdkLogger.d(Tag.MESSAGE_SYNC, "loading from: $nextStartTs")
                val messages = loadMessages(channel, nextStartTs, loadLimit)
                SdkLogger.d(Tag.MESSAGE_SYNC, "messages : ${messages.size}")

                // Check if there are more next messages to fetch
                hasNext = loadLimit.countFrom(messages, nextStartTs) >= loadLimit.nextLimit

                // Update chunk
                val newChunk = if (messages.isEmpty()) null else MessageChunk(
                    min(messages.first().createdAt, messages.last().createdAt),
                    max(messages.first().createdAt, messages.last().createdAt),
                    false
                )
                // The page becomes a chunk from its oldest to its newest createdAt; min and max
                // make page order irrelevant (500 and 300 give 300..500), and an empty page passes
                // null. If the update is rejected, the loop ends.
                if (!channel.updateMessageChunk(newChunk)) {
                    SdkLogger.d(Tag.MESSAGE_SYNC, "updateMessageChunk failed. stopping worker")
                    break
                }

                // Additional condition for next: current chunk must not be null
                hasNext = hasNext && channel.messageChunk != null

                // Cache the channel
                ChannelCaches.ChannelCache.INSTANCE.cacheChannel(channel)

                // Adjust next startTs,
                nextStartTs = channel.messageChunk?.maxTs ?: break
                SdkLogger.d(Tag.MESSAGE_SYNC, "hasNext: $hasNext, chunk: ${channel.messageChunk}, nextStartTs: $nextStartTs")

                // The next page starts at the chunk's maxTs, and with no chunk the loop has
                // already ended. With a cap of 3, loopCount hits 3 after the third page and breaks
                // before sleeping; otherwise the job waits SyncClock.delays.interval between
                // pages.
                if (maxNextLoopCount != -1 && ++loopCount >= maxNextLoopCount) break
                Thread.sleep(SyncClock.delays.interval)
            } while (hasNext && isWorkerAvailable(nextWorker))

            SdkLogger.d(Tag.MESSAGE_SYNC, "loopCount: $loopCount, isEnabled: ${nextWorker.logExecutorState()}")
        })
    }

    /**
     * Load messages (Message Sync only)
     *
     * Load prev messages if needed
     */
    @Throws(SendBirdException::class)
    fun loadPrev(startTs: Long): Future<*> {
        if (!isLive) {
            throw SendBirdException("MessageSync is already disposed: ${channel.channelUrl}", 800100)
        }
        return prevWorker.submit(Runnable {
            val chunk = channel.messageChunk
            // A missing chunk counts as prev sync not done.
            val chunkPrevSyncDone = chunk?.prevSyncDone ?: false
            var prevStartTs = startTs
            SdkLogger.d(Tag.MESSAGE_SYNC, "loading prev with chunk: ${chunk?.describe()}, from: $startTs, prevSyncDone: ${chunk?.prevSyncDone}")
            if (chunkPrevSyncDone) {
                // Prev messages are already in chunk, do nothing.
                return@Runnable
            }

            // With a chunk, maxLoopCount.a caps the pages. Without one, a and b are added (a=3 and
            // b=2 give 5), unless either is -1, in which case a alone is used.
            val maxPrevLoopCount = if (chunk != null) {
                // If a chunk exists in memory, do not sync more than the api call counts
                maxLoopCount.a
            } else {
                // If there is no chunk in memory, sync both the api call counts
                if (maxLoopCount.a != -1 && maxLoopCount.b != -1) {
                    maxLoopCount.a + maxLoopCount.b
                } else {
                    maxLoopCount.a
                }
            }
            SdkLogger.d(Tag.MESSAGE_SYNC, "prevLoopCount: $maxPrevLoopCount")

            // Check cache before running sync
            if (chunk != null) {
                val dataSource = MessageDataSource.InstanceHolder.INSTANCE
                SdkLogger.dFormat(">> MessageDataSource::getCount(), channelUrl=%s, chunk=%s", channel.channelUrl, channel.messageChunk)
                // This counts the messages already stored for the channel. If they reach
                // fetchCount times the page cap (100 × 3 = 300), older history is treated as
                // loaded and no request is made.
                val cachedCount = dataSource.execute(MessageCountQuery(dataSource, channel), 0) as Int
                if (maxPrevLoopCount != -1 && cachedCount >= fetchCount * maxPrevLoopCount) {
                    SdkLogger.d(Tag.MESSAGE_SYNC, "prev already loaded. maxPrevLoopCount: $maxPrevLoopCount, fetchCount: ${fetchCount}, cachedCount: $cachedCount")
                    return@Runnable
                }
            }

            var loopCount = 0
            var hasPrev = false

            // Each page asks for fetchCount older messages and none newer.
            val loadLimit = MessageLoadLimit.of(fetchCount, 0)

            do {
                SdkLogger.d(Tag.MESSAGE_SYNC, "loading from: $prevStartTs")
                val messages = loadMessages(channel, prevStartTs, loadLimit)
                SdkLogger.d(Tag.MESSAGE_SYNC, "messages : ${messages.size}")

                // Check if there are more prev messages to fetch
                hasPrev = loadLimit.countFrom(messages, prevStartTs) >= loadLimit.prevLimit

                // Update chunk
                val newChunk = if (messages.isEmpty()) null else MessageChunk(
                    min(messages.first().createdAt, messages.last().createdAt),
                    max(messages.first().createdAt, messages.last().createdAt),
                    !hasPrev
                )
                // A short page marks the new chunk prevSyncDone. The loop then continues only
                // while the channel's chunk, after the update, is not marked done.
                if (!channel.updateMessageChunk(newChunk)) {
                    SdkLogger.d(Tag.MESSAGE_SYNC, "updateMessageChunk failed. stopping worker")
                    break
                }

                // Continue only while prev sync of the current chunk is not done
                hasPrev = !(channel.messageChunk?.prevSyncDone ?: false)

                // Cache the channel
                ChannelCaches.ChannelCache.INSTANCE.cacheChannel(channel)

                // Adjust prev startTs,
                prevStartTs = channel.messageChunk?.minTs ?: Long.MAX_VALUE
                SdkLogger.d(Tag.MESSAGE_SYNC, "hasPrev: $hasPrev, chunk: ${channel.messageChunk}, nextStartTs: $prevStartTs")

                // The next page starts at the chunk's minTs, or at Long.MAX_VALUE if no chunk
                // remains; the cap and pause work as in loadNext.
                if (maxPrevLoopCount != -1 && ++loopCount >= maxPrevLoopCount) break
                Thread.sleep(SyncClock.delays.interval)
            } while (hasPrev && isWorkerAvailable(prevWorker))

            SdkLogger.d(Tag.MESSAGE_SYNC, "loopCount: $loopCount, enabled: ${prevWorker.logExecutorState()}")
        })
    }

    /**
     * Synchronized so overlapping sync calls on one instance run one after another; each call
     * blocks until its jobs finish.
     */
    @Synchronized
    fun sync(apiCallCount: Int) {
        SdkLogger.d(Tag.MESSAGE_SYNC, "run : ${channel.channelUrl}. apiCallCount: $apiCallCount")

        // The chunk is refreshed before it is read, since every branch below starts from it.
        channel.refreshLastChunk()

        // No chunk yet: load only prev messages
        val chunk = channel.messageChunk
        if (chunk == null) {
            SdkLogger.d(Tag.MESSAGE_SYNC, "no chunk. loading only prev from ${Long.MAX_VALUE}")
            // With no chunk, paging goes backwards from Long.MAX_VALUE, the newest end, using the
            // combined loop budget chosen in loadPrev.
            val job = loadPrev(Long.MAX_VALUE)
            job?.get()
        } else {
            SdkLogger.d(Tag.MESSAGE_SYNC, "starting chunk : ${chunk.describe()}")
            when (apiCallCount) {
                // With one allowed call, next finishes before prev starts. The choice uses this
                // chunk snapshot, while each job reads the channel's chunk again when it runs.
                1 -> {
                    val shouldLoadNext = shouldLoadNext()
                    SdkLogger.d(Tag.MESSAGE_SYNC, "loading both one by one. shouldLoadNext: $shouldLoadNext, prevSyncDone: ${chunk.prevSyncDone}")

                    if (shouldLoadNext) {
                        loadNext(chunk.maxTs)?.get()
                    }

                    if (!chunk.prevSyncDone) {
                        loadPrev(chunk.minTs)?.get()
                    }
                }
                else -> {
                    // Load both at the same time
                    val shouldLoadNext = shouldLoadNext()
                    SdkLogger.d(Tag.MESSAGE_SYNC, "loading both simultaneously. shouldLoadNext: $shouldLoadNext")

                    // Create both jobs simultaneously
                    val loadNextJob: Future<*>? = if (shouldLoadNext) loadNext(chunk.maxTs) else null
                    SdkLogger.d(Tag.MESSAGE_SYNC, "prevSyncDone : ${chunk.prevSyncDone}")
                    val loadPrevJob: Future<*>? = if (!chunk.prevSyncDone) loadPrev(chunk.minTs) else null

                    // Both jobs are submitted before either is awaited, so they run at once on
                    // separate workers; get() rethrows a job's failure as ExecutionException.
                    loadNextJob?.get()
                    loadPrevJob?.get()
                }
            }
        }
    }

    /**
     * True when the channel has no last message, or when its createdAt differs from the chunk's
     * maxTs, which includes having no chunk; a last message at 900 with maxTs 900 gives false.
     */
    fun shouldLoadNext(): Boolean {
        val lastMessage = channel.lastMessage ?: return true
        return lastMessage.createdAt != channel.messageChunk?.maxTs
    }

    /**
     * Checked after every page: the loop goes on only if the executor check passes, sync is
     * available globally and the channel caches messages.
     */
    fun isWorkerAvailable(worker: ExecutorService): Boolean {
        return worker.logExecutorState() && SendBird.isSyncAvailable() && channel.isCacheEnabled
    }

    override fun toString(): String {
        return "MessageSync(channel=${channel.channelUrl}, isLive=$isLive, priority=$priority, createdAt=$createdAt)"
    }

    companion object {
        /**
         * Load Messages with limit
         *
         * Stores messages to the data source when the channel is cached
         */
        @Throws(SendBirdException::class)
        fun loadMessages(channel: GroupChannel, from: Long, limit: MessageLoadLimit): List<BaseMessage> {
            SdkLogger.d(Tag.MESSAGE_SYNC, "loadFrom $from, limit=(${limit.prevLimit},${limit.nextLimit})")
            val list = ArrayList<BaseMessage>()
            try {
                val messageTypeFilter = limit.messageTypeFilter
                val customTypes = limit.customTypes
                // Both the ALL filter and null are sent as null, and customTypes is copied into an
                // order-keeping LinkedHashSet.
                val result: JsonElement = APIClient.getInstance().getMessageList(
                    false, channel.channelUrl, 0L, null, from,
                    limit.prevLimit, // prev
                    limit.nextLimit, // next
                    limit.isReverse,
                    limit.includeMetaArray,
                    when (messageTypeFilter) {
                        BaseChannel.MessageTypeFilter.ALL,
                        null -> null
                        else -> messageTypeFilter.value()
                    },
                    limit.customType,
                    when (customTypes) {
                        null -> null
                        else -> LinkedHashSet(customTypes)
                    },
                    limit.includePollDetails,
                    limit.includeReactions,
                    limit.includeThreadInfo,
                    false
                )

                // The response must hold a messages array; if the field is missing, the call
                // throws and the error is wrapped below.
                val messagesJson = result.asJsonObject.get("messages").asJsonArray
                for (messageJson in messagesJson) {
                    // Entries that buildFromJson cannot turn into a message are skipped, so the
                    // list can be shorter than the page the server sent.
                    val message = BaseMessage.buildFromJson(
                        messageJson,
                        channel.channelUrl,
                        BaseChannel.ChannelType.GROUP
                    ) ?: continue

                    list += message
                }
            } catch (e: Exception) {
                // Every failure, parsing included, leaves this method as a SendBirdException.
                throw SendBirdException(e)
            }

            // Messages are stored only when the channel caches messages and the page is not empty;
            // they are returned either way.
            if (channel.isCacheEnabled && list.isNotEmpty()) {
                MessageDataSource.InstanceHolder.INSTANCE.upsertAll2(list)
            }

            return list
        }
    }
}
