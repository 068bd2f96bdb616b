/*
 * Tracks and persists how far group channel list synchronization has progressed for each list
 * order, using LocalCachePrefs as the store. On first access it restores, for each of three
 * orders, a comma-joined set of channel URLs that were already synced, and updateSyncedUrls later
 * grows and shrinks that set and writes it back. requestChangeLogs2 starts a change-log fetch by
 * pairing a ChangeLogSource, which supplies the token and timestamp to resume from, with a
 * ChangeLogCallback, which stores the returned token. Until markSyncCompleted runs, tokens live
 * under per-order keys. After it runs, isSyncCompleted is true and both source and callback switch
 * to one shared token key, which is why markSyncCompleted copies the order's token there.
 */
package com.sendbird.android

import changelog.ChangeLogResultCallback
import changelog.ChangeLogTokenProvider
import logging.Logger
import synckeys.SyncTokenKeys
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService

internal object ChannelSyncManager {
    private val queriesByOrder: MutableMap<GroupChannelListQuery.Order, GroupChannelListQuery> =
        ConcurrentHashMap()
    /**
     * Holds the URLs already synced for each order. An order with no entry is not tracked at all,
     * and updateSyncedUrls does nothing for it.
     */
    private val syncedUrlsByOrder: MutableMap<GroupChannelListQuery.Order, MutableSet<String>> =
        ConcurrentHashMap()
    private val executorServices: MutableList<ExecutorService> = ArrayList()

    /**
     * Runs on first access to the object. For each order, an empty stored string leaves the order
     * without an entry; otherwise the string is split on commas, so "a,b" becomes the set {a, b}.
     */
    init {
        LocalCachePrefs.getString("KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE").apply {
            if (isEmpty()) return@apply
            val channelList = this.split(",")
            Logger.info("last message : ${channelList.joinToString(prefix = "[", postfix = "]")}")
            syncedUrlsByOrder[GroupChannelListQuery.Order.LATEST_LAST_MESSAGE] = channelList.toMutableSet()
        }
        LocalCachePrefs.getString("KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL").apply {
            if (isEmpty()) return@apply
            val channelList = this.split(",")
            Logger.info("chronological : ${channelList.joinToString(prefix = "[", postfix = "]")}")
            syncedUrlsByOrder[GroupChannelListQuery.Order.CHRONOLOGICAL] = channelList.toMutableSet()
        }
        LocalCachePrefs.getString("KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL").apply {
            if (isEmpty()) return@apply
            val channelList = this.split(",")
            Logger.info("alpha: ${channelList.joinToString(prefix = "[", postfix = "]")}")
            syncedUrlsByOrder[GroupChannelListQuery.Order.CHANNEL_NAME_ALPHABETICAL] = channelList.toMutableSet()
        }
    }

    /**
     * Any order other than last-message or alphabetical falls through to the chronological token
     * key.
     */
    fun saveSyncToken(order: GroupChannelListQuery.Order, token: String) {
        val key = when (order) {
            GroupChannelListQuery.Order.LATEST_LAST_MESSAGE -> "KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_LASTMESSAGE"
            GroupChannelListQuery.Order.CHANNEL_NAME_ALPHABETICAL -> "KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_ALPHABETICAL"
            else -> "KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_CHRONOLOGICAL"
        }
        LocalCachePrefs.setString(key, token)
    }

    /**
     * Sets the completion flag and copies the token stored for this order to the shared change-log
     * token key. It then records which order finished and the last sync timestamp, and drops the
     * persisted URL lists for all three orders.
     */
    internal fun markSyncCompleted(order: GroupChannelListQuery.Order) {
        Logger.info(">> ChannelSyncManager::setSyncCompleted() order=$order")
        LocalCachePrefs.preferences?.let {
            it.edit().putBoolean("KEY_CHANNEL_SYNC_COMPLETE", true).apply()
        }
        val changeLogSyncToken = LocalCachePrefs.getString(
            SyncTokenKeys.keyFor(
                order
            )
        )
        LocalCachePrefs.setString(
            "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN",
            changeLogSyncToken
        )
        // Stores the order's numeric value, not the enum itself.
        val fastestCompletedOrder = order.value
        LocalCachePrefs.preferences?.let {
            it.edit().putInt("KEY_FASTEST_COMPLETED_ORDER", fastestCompletedOrder).apply()
        }
        val lastSyncTimestamp = SyncClock.lastSync.timestamp
        LocalCachePrefs.preferences?.let {
            it.edit().putLong("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TS", lastSyncTimestamp).apply()
        }
        // Only the persisted strings are removed; syncedUrlsByOrder in memory keeps its sets until
        // the next process start.
        LocalCachePrefs.remove("KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL")
        LocalCachePrefs.remove("KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE")
        LocalCachePrefs.remove("KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL")
    }

    /**
     * Locks on the manager so that concurrent callbacks cannot interleave their edits and
     * write-backs. Updated URLs are added before deleted ones are removed, so a URL that appears
     * in both lists ends up removed.
     */
    fun updateSyncedUrls(
        order: GroupChannelListQuery.Order,
        updatedChannels: MutableList<GroupChannel>,
        deletedChannelUrls: MutableList<String>?
    ) {
        synchronized(this) {
            // Logs -1 when deletedChannelUrls is null.
            Logger.info("order : $order, added : ${updatedChannels.size}, deleted : ${deletedChannelUrls?.size ?: -1}")
            // Returns without persisting anything if the order has no set.
            val syncedChannelUrls = syncedUrlsByOrder[order] ?: return
            for (channel in updatedChannels) {
                syncedChannelUrls.add(channel.url)
            }
            if (deletedChannelUrls != null && deletedChannelUrls.isNotEmpty()) {
                syncedChannelUrls.removeAll(deletedChannelUrls)
            }
            val key = when (order) {
                GroupChannelListQuery.Order.LATEST_LAST_MESSAGE -> "KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE"
                GroupChannelListQuery.Order.CHANNEL_NAME_ALPHABETICAL -> "KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL"
                else -> "KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL"
            }
            // Produces the comma-joined format that init splits back, for example {a, b} becomes
            // "a,b".
            val value = syncedChannelUrls.toList().joinToString(",")
            LocalCachePrefs.setString(key, value)
        }
    }

    /**
     * False when preferences are unavailable or the flag was never written.
     */
    internal val isSyncCompleted: Boolean
        get() = LocalCachePrefs.preferences?.getBoolean("KEY_CHANNEL_SYNC_COMPLETE", false) ?: false

    /**
     * Starts one change-log fetch for the order; the source supplies where to resume and the
     * callback records each result.
     */
    fun requestChangeLogs2(order: GroupChannelListQuery.Order) {
        Logger.info(">> ChannelSyncManager::requestChangeLogs()")

        ChangeLogFetcher(
            ChangeLogParams(null, true, true)
        ).fetch(
            ChangeLogSource(order),
            ChangeLogCallback(order)
        )
    }

    /**
     * Every read checks isSyncCompleted, so the keys it uses change as soon as markSyncCompleted
     * sets the flag.
     */
    class ChangeLogSource(private val order: GroupChannelListQuery.Order) :
        ChangeLogTokenProvider {
        override val syncToken: String
            get() {
                return if (isSyncCompleted) {
                    LocalCachePrefs.getString("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN")
                } else {
                    LocalCachePrefs.getString(SyncTokenKeys.keyFor(order))
                }
            }

        /**
         * After completion, a saved timestamp wins; -1 marks it as absent. Otherwise the value
         * starts from the first-connected time. With no cached channel, that time is used as is.
         * CHRONOLOGICAL uses the first channel's createdAt. LATEST_LAST_MESSAGE uses its last
         * message's createdAt, falling back to the channel's createdAt. Any other order uses the
         * first-connected time, or the current time if that equals Long.MAX_VALUE.
         */
        override val syncTimestamp: Long
            get() {
                val ts: Long? = (LocalCachePrefs.preferences?.getLong(
                    "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TS",
                    -1L,
                ) ?: -1L).takeIf { it != -1L }

                return if (isSyncCompleted && ts != null) ts
                else SyncClock.connectionTimes.firstConnectedAt()
                    .let { defaultTimestamp: Long ->
                        val firstChannel =
                            ChannelCacheHolder.cache.channelStore.firstChannel(order)
                        if (firstChannel == null) defaultTimestamp.also {
                            Logger.info("__ changeLogs default timestamp(firstConnectedAt)=$it")
                        }
                        else when (order) {
                            GroupChannelListQuery.Order.CHRONOLOGICAL -> firstChannel.createdAt
                            GroupChannelListQuery.Order.LATEST_LAST_MESSAGE -> firstChannel.lastMessage?.createdAt
                                ?: firstChannel.createdAt
                            else -> {
                                if (defaultTimestamp == Long.MAX_VALUE) System.currentTimeMillis()
                                else defaultTimestamp
                            }
                        }.also { Logger.info("__ changeLogs default timestamp=$it") }
                    }
            }

        /**
         * Clears whichever key syncToken currently reads by writing an empty string.
         */
        override fun resetSyncToken() =
            if (isSyncCompleted) {
                LocalCachePrefs.setString("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN", "")
            } else {
                LocalCachePrefs.setString(SyncTokenKeys.keyFor(order), "")
            }
    }

    class ChangeLogCallback(private val order: GroupChannelListQuery.Order) :
        ChangeLogResultCallback {
        override fun onError(e: SendBirdException) {

        }

        /**
         * Updates the synced URLs only when the page carries changes. A non-null token is then
         * stored under the key matching the current completion state, so the next syncToken read
         * resumes from it.
         */
        override fun onChangesReceived(
            updatedChannels: MutableList<GroupChannel>,
            deletedChannelUrls: MutableList<String>,
            token: String?,
            hasMore: Boolean
        ) {
            Logger.info("++ updatedChannels size=${updatedChannels.size}, deletedChannelUrls size=${deletedChannelUrls.size}, token=${token}")

            if (updatedChannels.isNotEmpty() || deletedChannelUrls.isNotEmpty())
                updateSyncedUrls(order, updatedChannels, deletedChannelUrls)

            // Save token to pref
            if (token != null) {
                if (isSyncCompleted) {
                    LocalCachePrefs.setString(
                        "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN",
                        token
                    )
                } else {
                    LocalCachePrefs.setString(SyncTokenKeys.keyFor(order), token)
                }
            }
        }
    }
}
