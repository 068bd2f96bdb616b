/*
 * Matches sync tasks whose channel equals the given group channel.
 */
package com.sendbird.android

internal class MessageChannelFilter(private val channel: GroupChannel) :
    (MessageSyncTask) -> Boolean {
    override fun invoke(task: MessageSyncTask) = channel == task.channel
}
