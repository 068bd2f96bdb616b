package app.shealth.sync

import android.os.Looper
import androidx.work.ListenableWorker.Result
import com.garlerex.connector.shealth.model.SHealthDataType
import com.garlerex.connector.shealth.networking.SHealthNetworkHandler
import java.util.Date
import resolver.SHealthResolver

/**
 * One sync of one Samsung Health type: the daily values since the last aggregate (uploaded by
 * DailyAggregateUploader) and the values over time since the last read, each uploaded through the
 * handler's uploader. A kind's last-sync time moves to the sync's start only after its upload
 * succeeded.
 */
class SHealthSyncWorker(
    private val type: SHealthDataType,
    private val resolver: SHealthResolver,
    @JvmField val networkHandler: SHealthNetworkHandler,
) {
    /** The store's answers come through a Handler, which needs a Looper on this thread. */
    fun ensureLooperPrepared() {
        if (Looper.myLooper() == null) Looper.prepare()
    }

    fun aggregate() {
        val start = networkHandler.getLastSyncTime(type, SHealthNetworkHandler.Query.AGGREGATE)
        val end = Date()
        resolver.aggregate(type, start, end, DailyAggregateUploader(this, type, start, end))
    }

    /** Success when there was nothing to upload or the upload went through; retry otherwise. */
    fun read(): Result {
        val start = networkHandler.getLastSyncTime(type, SHealthNetworkHandler.Query.READ)
        val end = Date()
        val records = resolver.read(type, start, end)
        if (records.isEmpty()) return Result.success()
        if (!networkHandler.config.uploadIntradayValues(records)) return Result.retry()
        networkHandler.setLastSyncTime(end, type, SHealthNetworkHandler.Query.READ)
        return Result.success()
    }
}
