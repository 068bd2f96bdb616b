package com.sendbird.android

import logging.Logger

/**
 * Synchronizes the group channel list page by page in LATEST_LAST_MESSAGE order,
 * saving the sync token after each stored page and marking the sync as completed at the end.
 */
@Suppress("DEPRECATION")
internal class ChannelListSyncTask(private val query: GroupChannelListQuery) : Runnable {

    override fun run() {
        if (ChannelListSyncManager.isSyncCompleted()) {
            Logger.debug("-- return (channel sync already done)")
            return
        }

        try {
            val order = GroupChannelListQuery.Order.LATEST_LAST_MESSAGE
            syncLoop@ while (query.hasMore) {
                val lastSyncToken = query.token
                // Kept so a failed store can rewind the query to this page.
                val results = try {
                    query.nextSync()
                } catch (e: SendBirdException) {
                    // on this error code the sync restarts from an empty token
                    if (e.code == 400111) {
                        ChannelListSyncManager.saveSyncToken(order, "")
                        query.token = ""
                        query.hasMore = true
                        continue@syncLoop
                    }
                    throw e
                }
                Logger.debug("__ [$order] sync result size=${results.size}")
                // An empty page stores nothing and leaves the saved token unchanged.
                if (results.isNotEmpty()) {
                    val success = ChannelDataSource.ChannelCache.upsertAll(results)

                    if (success) {
                        ChannelListSyncManager.updateSyncedUrls(order, results, null)
                        // The token is saved only after the page is stored, so a resumed sync
                        // never skips an unstored page.
                        ChannelListSyncManager.saveSyncToken(order, query.token)
                    } else {
                        // Rewinding lets the next run fetch the same page again; returning here
                        // leaves the sync not marked completed.
                        query.token = lastSyncToken
                        query.hasMore = true
                        Logger.warning("-- return (upsertAll failed)")
                        return
                    }
                }
            }
            ChannelListSyncManager.markSyncCompleted(order)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
}
