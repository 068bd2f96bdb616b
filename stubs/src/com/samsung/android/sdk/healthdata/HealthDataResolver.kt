// Stands in for the Samsung Health SDK's HealthDataResolver (reads from the Samsung Health app, a
// host service that can't be had here). read answers from the rows given to HealthDataStore: those
// of the request's data type whose start_time shifted by their time_offset lies in the request's
// local time range, with only the requested properties.
package com.samsung.android.sdk.healthdata

import android.os.Handler
import java.io.Closeable
import java.util.TimeZone

class HealthDataResolver(private val store: HealthDataStore, handler: Handler?) {

    fun read(request: ReadRequest): HealthResultHolder<ReadResult> {
        check(store.connected) { "Samsung Health is not connected" }
        val all = synchronized(HealthDataStore.rows) { HealthDataStore.rows[request.dataType].orEmpty().toList() }
        val matching = all.filter { row ->
            val range = request.localRange ?: return@filter true
            val start = (row[range.startProperty] as? Number)?.toLong() ?: return@filter false
            val offset = (row[range.offsetProperty] as? Number)?.toLong() ?: 0L
            // A local time range compares local times: the entry's and the range's, both in the
            // zone of their own offset.
            val local = start + offset
            local >= range.start + TimeZone.getDefault().getOffset(range.start) &&
                local < range.end + TimeZone.getDefault().getOffset(range.end)
        }
        return HealthResultHolder(ReadResult(matching.map { row ->
            HealthData(request.properties?.let { names -> row.filterKeys { it in names } } ?: row)
        }))
    }

    class ReadRequest private constructor(
        val dataType: String?,
        val properties: List<String>?,
        internal val localRange: LocalRange?,
    ) {
        internal class LocalRange(val startProperty: String, val offsetProperty: String, val start: Long, val end: Long)

        class Builder {
            private var dataType: String? = null
            private var properties: List<String>? = null
            private var localRange: LocalRange? = null

            fun setDataType(dataType: String): Builder = apply { this.dataType = dataType }
            fun setProperties(properties: Array<String>): Builder = apply { this.properties = properties.toList() }
            fun setLocalTimeRange(startTimeProperty: String, timeOffsetProperty: String, startTime: Long, endTime: Long): Builder =
                apply { localRange = LocalRange(startTimeProperty, timeOffsetProperty, startTime, endTime) }

            fun build(): ReadRequest = ReadRequest(checkNotNull(dataType) { "No data type" }, properties, localRange)
        }
    }

    class ReadResult(private val data: List<HealthData>) : Iterable<HealthData>, Closeable {
        private var closed = false

        val count: Int get() = data.size

        override fun iterator(): Iterator<HealthData> {
            check(!closed) { "The result is closed" }
            return data.iterator()
        }

        override fun close() {
            closed = true
        }
    }
}
