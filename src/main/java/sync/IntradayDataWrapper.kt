package sync

import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.util.PreferenceUtils
import records.HealthRecord

/** Uploads epoch records through the shared uploader; null while there is none. */
class IntradayDataWrapper(private val records: List<HealthRecord>) : () -> Boolean? {
    override fun invoke(): Boolean? = SyncManager.uploader?.uploadIntradayValues(records)
}

/**
 * After an epoch upload: a successful one stores the latest record end as the last upload date
 * under [key] for the uploader's user, so the next read starts there.
 */
class IntradayDataCallback(private val records: List<HealthRecord>, private val key: String) : (Boolean?) -> Unit {
    override fun invoke(success: Boolean?) {
        Logger.info(IntradayDataCallback::class.java.simpleName, "uploadIntradayValues::$success")
        val userId = SyncManager.uploader?.accessToken ?: return
        val last = records.maxOfOrNull { it.endDate ?: it.startDate } ?: return
        if (success == true) PreferenceUtils.save(userId, last, key)
    }
}
