/*
 * Holds a concurrent per-tag count map, which starts empty, and plain dropped, retry and
 * last-flush fields that start at zero.
 */
package app.stats

import java.util.concurrent.ConcurrentHashMap

class SendStats {
    val tagCounts: MutableMap<String, Int> = ConcurrentHashMap()
    var droppedCount: Int = 0
    var lastFlushMillis: Long = 0
    var retryCount: Int = 0
}
