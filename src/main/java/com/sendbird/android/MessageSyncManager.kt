/*
 * Schedules per-channel message sync jobs under a cap on concurrent API calls. Jobs wait in a
 * priority queue whose head is the greatest MessageSync. A single consumer thread takes each job,
 * skips channels that already have a live job, reserves one or two semaphore permits and submits a
 * MessageSyncWorker to a cached pool. startSynchronizer sets the cap and, whenever it changes,
 * rebuilds both executors and the semaphore after requeueing copies of the running jobs.
 * disposeSynchronizer tears all of this down.
 */
package com.sendbird.android

import com.sendbird.android.log.Tag
import logging.Logger
import java.util.Collections
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

internal object MessageSyncManager {
    /**
     * The current cap. A value of 0 means stopped, and startSynchronizer compares against the
     * previous value to detect calls that change nothing.
     */
    private val maxApiCalls: AtomicInteger = AtomicInteger(0)
    /**
     * 11 is only the initial capacity. Because of the reverse ordering, take() returns the largest
     * element.
     */
    private val messageSyncQueue: BlockingQueue<MessageSync> =
        PriorityBlockingQueue(11, Collections.reverseOrder())
    private var consumerExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private val consumerThread: AtomicReference<Thread?> = AtomicReference()
    private var apiCallExecutor = Executors.newCachedThreadPool()
    /**
     * Starts with zero permits and is replaced by a semaphore holding maxApiCalls permits on each
     * restart.
     */
    private var apiCallPermits: Semaphore = Semaphore(0)
    /**
     * Set by createConsumer and cleared by disposeSynchronizer. The consumer's exit path reads it
     * to decide whether to restart.
     */
    private val consumerEnabled: AtomicBoolean = AtomicBoolean()
    /**
     * Keyed by channel URL, so starting a new job for a channel replaces the previous entry.
     */
    private val runningMessageSyncs: MutableMap<String, MessageSync> = ConcurrentHashMap()
    private val syncListeners: MutableMap<String, MessageSyncListener> = linkedMapOf()

    internal interface MessageSyncListener {
        fun onError(groupChannel: GroupChannel, e: java.lang.Exception)
        fun onComplete(groupChannel: GroupChannel)
    }

    /**
     * Returns 1 when there is no chunk, the chunk is complete, or the chunk timestamp equals the
     * last message's createdAt. Otherwise it returns 2, for example a chunk at 100 with the last
     * message at 150.
     */
    private fun requiredApiCallCount(channel: GroupChannel): Int {
        Logger.debug(Tag.MESSAGE_SYNC, "getting required apicall for ${channel.url}")

        val chunk: MessageChunk? = channel.messageChunk
        if ((chunk == null || chunk.isComplete) ||
            chunk.timestamp == channel.lastMessage?.createdAt) {
            return 1
        }

        return 2
    }

    private fun startMessageSync(messageSync: MessageSync, apiCallCount: Int) {
        Logger.debug(Tag.MESSAGE_SYNC, "apiCallCount: $apiCallCount")
        // Registered before submission, so cancellation can find the job even before the worker
        // starts.
        runningMessageSyncs[messageSync.channel.url] = messageSync
        apiCallExecutor.submit(MessageSyncWorker(messageSync, apiCallCount))
    }

    /**
     * Removes queued jobs for the URL and disposes the running one. Its map entry stays, and the
     * consumer skips new jobs for that channel only while the entry isLive.
     */
    fun cancelChannelSync(channelUrl: String) {
        Logger.debug(Tag.MESSAGE_SYNC, "delete $channelUrl")

        messageSyncQueue.removeAll { messageSync: MessageSync ->
            messageSync.channel.url == channelUrl
        }

        val messageSync = runningMessageSyncs[channelUrl]
        messageSync?.dispose()
    }

    fun disposeChannelSyncs(channels: List<GroupChannel>) {
        Logger.debug(Tag.MESSAGE_SYNC, "dispose ${channels.size} channels.")
        channels.forEach { channel ->
            Logger.debug(Tag.MESSAGE_SYNC, "disposing ${channel.url}. messageSync: ${runningMessageSyncs[channel.url]}")
            val messageSync : MessageSync? = runningMessageSyncs[channel.url]
            messageSync?.dispose()
            messageSyncQueue.removeAll(MessageChannelFilter(channel))
        }
    }

    /**
     * Locks the same monitor as the consumer's exit block. If the cap changes, copies of running
     * jobs that keep their priority and createdAt are queued before the executors are shut down,
     * so the interrupted work is retried. For example, calling with 3 when the cap is already 3
     * returns at once, while calling with 0 tears everything down.
     */
    @Synchronized
    fun startSynchronizer(maxApiCallCount: Int) {
        if (!SendBird.isInitialized()) {
            disposeSynchronizer()
            return
        }

        Logger.debug(Tag.MESSAGE_SYNC, "start synchronizer. maxApiCall: $maxApiCallCount")

        if (maxApiCalls.getAndSet(maxApiCallCount) == maxApiCallCount) {
            Logger.debug(Tag.MESSAGE_SYNC, "same number of workers")
            return
        } else {
            runningMessageSyncs.values.forEach { messageSync ->
                MessageSync(
                    messageSync.channel,
                    messageSync.maxLoopCount,
                    messageSync.fetchCount
                ).apply {
                    priority.set(messageSync.priority.get())
                    createdAt.set(messageSync.createdAt.get())
                    messageSyncQueue.offer(this)
                }
            }
            consumerExecutor.shutdownNow()
            apiCallExecutor.shutdownNow()
            runningMessageSyncs.clear()
        }

        val apiCallCount = maxApiCalls.get()
        // A cap of 0 or less disposes, which also clears the queue, including the copies just
        // queued.
        if (apiCallCount <= 0) {
            disposeSynchronizer()
            return
        }

        apiCallPermits = Semaphore(apiCallCount)
        consumerExecutor = Executors.newSingleThreadExecutor()
        apiCallExecutor = Executors.newCachedThreadPool()
        createConsumer(consumerExecutor)
    }

    /**
     * The loop continues while AppUtils.logExecutorState reports true for this executor.
     */
    private fun createConsumer(executor: ExecutorService) {
        if (!SendBird.isInitialized()) return

        Logger.debug(Tag.MESSAGE_SYNC, "createConsumer. max permit : ${apiCallPermits.availablePermits()}")
        consumerEnabled.set(true)
        executor.submit {
            consumerThread.set(Thread.currentThread())
            while (AppUtils.logExecutorState(executor)) {
                var messageSync: MessageSync? = null
                try {
                    // Blocks until a job is available; shutdownNow interrupts this wait, and the
                    // interrupt lands in the catch.
                    messageSync = messageSyncQueue.take()
                    Logger.debug(Tag.MESSAGE_SYNC, "consumer take ${messageSync}, queueSize: ${messageSyncQueue.size}")
                    val oldSync: MessageSync? = runningMessageSyncs[messageSync!!.channel.url]
                    // The taken job is dropped, not requeued.
                    if (oldSync != null && oldSync.isLive) {
                        Logger.debug(Tag.MESSAGE_SYNC, "already running : $messageSync")
                        continue
                    }
                    var requiredApiCall = requiredApiCallCount(messageSync.channel)
                    // With a cap of 1, a channel that needs 2 calls is clamped to 1.
                    requiredApiCall =
                        Math.min(requiredApiCall, maxApiCalls.get())
                    Logger.debug(Tag.MESSAGE_SYNC, "requiredApiCall: $requiredApiCall")
                    // Single-call jobs block for a permit. Two-call jobs try for two permits
                    // without waiting and, if they fail, block for one, so the worker then runs
                    // with one call.
                    if (requiredApiCall == 1) {
                        requiredApiCall = 1
                        apiCallPermits.acquire(requiredApiCall)
                    } else if (!apiCallPermits.tryAcquire(requiredApiCall)) {
                        requiredApiCall = 1
                        apiCallPermits.acquire(requiredApiCall)
                    }
                    Logger.debug(Tag.MESSAGE_SYNC, "api call count acquired : $requiredApiCall")
                    startMessageSync(messageSync, requiredApiCall)
                } catch (e: java.lang.Exception) {
                    // Put a fresh copy of the interrupted sync back into the queue
                    if (messageSync != null) {
                        // The copy carries over priority and createdAt from the interrupted job.
                        MessageSync(
                            messageSync.channel,
                            messageSync.maxLoopCount,
                            messageSync.fetchCount
                        ).apply {
                            priority.set(messageSync.priority.get())
                            createdAt.set(messageSync.createdAt.get())
                            messageSyncQueue.offer(this)
                        }
                    }
                    Logger.debug(Tag.MESSAGE_SYNC, "consumer interrupted. messageSync: $messageSync")
                }
            }

            Logger.debug(Tag.MESSAGE_SYNC, "consumer enabled: ${AppUtils.logExecutorState(executor)}")
            // Clears the reference only if it still points to this thread, so a newer consumer's
            // registration survives.
            consumerThread.compareAndSet(Thread.currentThread(), null)
            synchronized(MessageSyncManager) {
                Logger.debug(Tag.MESSAGE_SYNC, "active: ${consumerEnabled.get()}, enabled: ${AppUtils.logExecutorState(consumerExecutor)}")
                // Restarts with the current cap only if the manager is still enabled and the
                // current consumer executor is not reported running.
                if (consumerEnabled.get() && !AppUtils.logExecutorState(consumerExecutor)) {
                    startSynchronizer(maxApiCalls.get())
                }
            }
        }
    }

    /**
     * Clears consumerEnabled first so that an exiting consumer does not restart. Setting the cap
     * to 0 lets the next positive startSynchronizer call rebuild everything.
     */
    fun disposeSynchronizer() {
        Logger.debug(Tag.MESSAGE_SYNC, "disposing message syncmanager")
        consumerEnabled.compareAndSet(true, false)

        maxApiCalls.set(0)
        consumerExecutor.shutdownNow()
        apiCallExecutor.shutdownNow()
        runningMessageSyncs.clear()
        messageSyncQueue.clear()
    }
}
