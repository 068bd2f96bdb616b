package gfit.sync

import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.util.PreferenceUtils
import records.DailyRecord
import sync.SyncManager

/** Uploads daily records through the shared uploader; null while there is none. */
class DailyDataWrapper(private val records: List<DailyRecord>) : () -> Pair<List<DailyRecord>, Boolean?> {
    override fun invoke(): Pair<List<DailyRecord>, Boolean?> = records to SyncManager.uploader?.uploadDailyValues(records)
}

/**
 * After a daily upload: a successful one stores the latest day as the last upload date of daily
 * records for the uploader's user.
 */
object DailyDataCallback : (Pair<List<DailyRecord>, Boolean?>) -> Unit {
    override fun invoke(result: Pair<List<DailyRecord>, Boolean?>) {
        Logger.info(DailyDataCallback::class.java.simpleName, "uploadDailyValues::${result.second}")
        val userId = SyncManager.uploader?.accessToken ?: return
        val last = result.first.maxOfOrNull { it.day } ?: return
        if (result.second == true) PreferenceUtils.save(userId, last, DailyRecord::class.java.simpleName + Source.GFIT_NATIVE.prefKey)
    }
}
