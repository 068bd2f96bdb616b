package fitness

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.galranix.GFitSyncScheduler
import com.garlerex.connector.module_gfit.data.GFitDataType
import com.garlerex.connector.module_gfit.service.GFitSyncWork
import com.garlerex.connector.sdk.logger.Logger

/**
 * The first synchronisation once background sync starts: runs GFitSyncWork once now, under the
 * periodic work's tag, so the user's data is read and uploaded without waiting for the schedule.
 */
class GFitSyncTask(
    private val syncHelper: GFitSyncHelper,
    private val userId: String,
    private val dataTypes: List<GFitDataType>,
) : () -> Unit {
    override fun invoke() {
        val scheduler = GFitSyncScheduler(syncHelper.context)
        Logger.info(GFitSyncTask::class.java.simpleName, "First sync of ${dataTypes.size} types.")
        WorkManager.getInstance(syncHelper.context.applicationContext)
            .enqueue(OneTimeWorkRequest.Builder(GFitSyncWork::class.java).addTag(scheduler.workName).build())
    }
}
