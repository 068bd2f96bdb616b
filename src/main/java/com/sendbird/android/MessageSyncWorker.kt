package com.sendbird.android

import com.sendbird.android.log.Tag
import logging.Logger

/**
 * The MessageSyncWorker class is a Runnable task that uses the MessageSyncTask class to perform sync.
 *
 */
internal class MessageSyncWorker(private val task: MessageSyncTask, private val permit: Int) :
    Runnable {

    override fun run() {
        Logger.debugWithTag(Tag.MESSAGE_SYNC, "starting worker $task")
        var error: Exception? = null
        try {
            Logger.debugWithTag(Tag.MESSAGE_SYNC, "start for $task")
            task.sync(permit)
            Logger.debugWithTag(Tag.MESSAGE_SYNC, "run done for $task")
        } catch (e: Exception) {
            // Kept rather than rethrown so the listeners below receive it.
            error = e
            Logger.debugWithTag(Tag.MESSAGE_SYNC, "interrupted $task")
        } finally {
            task.dispose()
            MessageSyncManager.runningMessageSyncs.remove(task.channel.url)
            MessageSyncManager.apiCallPermits.release(permit)
        }

        // Called after every run: onComplete when the sync succeeded, onError with what stopped it.
        SendBird.runOnCallbackThread {
            for (i in MessageSyncManager.syncListeners) {
                error?.let { i.value.onError(task.channel, it) } ?: i.value.onComplete(task.channel)
            }
        }
    }
}
