/*
 * Keeps a periodic GFitSyncWork job registered with WorkManager and removes it on request. The
 * request is built once at construction: it runs every 32 minutes, backs off exponentially from
 * 10,000 ms, and is tagged with workName. reschedule() cancels work under two older names,
 * enqueues the request as unique work named workName, then stores the current date under
 * preferenceKey. stopSync() unregisters data listeners, cancels the verify service and the
 * workName work, logs, and writes a date under the same key.
 */
package app.galranix

import android.content.Context
import androidx.compose.material.h4_2
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.impl.WorkManagerImpl
import app.teldetec.GFitDataReader
import app.sync.PeriodicWorkBase
import com.garlerex.connector.module_gfit.service.GFitSyncWork
import com.garlerex.connector.module_gfit.service.GFitVerifyService
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.util.PreferenceUtils
import java.util.Date
import java.util.concurrent.TimeUnit

class GFitSyncScheduler(context: Context) : PeriodicWorkBase(context) {

    /**
     * Built once in init and reused, so every reschedule enqueues the same request object.
     */
    private var syncRequest: PeriodicWorkRequest

    init {
        // workName and preferenceKey are computed getters without backing fields, so calling them
        // inside init is valid.
        syncRequest = PeriodicWorkRequest.Builder(
            GFitSyncWork::class.java, 32, TimeUnit.MINUTES,
        ).setBackoffCriteria(
            BackoffPolicy.EXPONENTIAL,
            10000L,
            TimeUnit.MILLISECONDS,
        ).addTag(workName).build()
    }


    /**
     * Companion.javaClass.simpleName is "Companion", so this key is that word plus a fixed suffix;
     * reschedule also cancels work under it as an older work name.
     */
    override val preferenceKey: String
        get() = Companion.javaClass.simpleName + "GarlerexConnectorPrefGFit"

    val workName: String
        get() = "production" + preferenceKey

    fun reschedule() {
        // The cancellation of the older work names is wrapped so that a failure there is logged
        // and the new work is still enqueued.
        try {
            WorkManagerImpl.getInstance(context.applicationContext).apply {
                cancelAllWorkByTag(Companion.javaClass.simpleName)
                cancelUniqueWork(Companion.javaClass.simpleName)
            }
            WorkManagerImpl.getInstance(context.applicationContext).apply {
                cancelAllWorkByTag(preferenceKey)
                cancelUniqueWork(preferenceKey)
            }
        } catch (e: Throwable) {
            Logger.error(
                Companion.javaClass.simpleName,
                "Error cancelling legacy Scheduled Jobs",
                e,
            )
        }

        // REPLACE cancels any work already under workName, so repeated calls keep a single
        // schedule.
        WorkManagerImpl.getInstance(context.applicationContext).enqueueUniquePeriodicWork(
            workName, ExistingPeriodicWorkPolicy.REPLACE, syncRequest,
        )

        PreferenceUtils.putDate(preferenceKey, Date())
    }

    var lastSync: Date = Date()

    val workRequest: PeriodicWorkRequest get() = syncRequest

    fun replaceSchedule() = reschedule()

    override fun stopSync() {
        GFitDataReader
            .unregisterListeners(context.applicationContext.applicationContext)
        // Cancelled with both the given context and the application context.
        GFitVerifyService.cancel(context)
        GFitVerifyService.cancel(context.applicationContext)

        try {
            WorkManagerImpl.getInstance(context.applicationContext).apply {
                cancelAllWorkByTag(workName)
                cancelUniqueWork(workName)
            }
        } catch (e: Throwable) {
            Logger.error(
                Companion.javaClass.simpleName,
                "Error cancelling Work",
                e,
            )
        }

        Logger.info(
            Companion.javaClass.simpleName,
            "Stop GoogleFit sync",
        )

        PreferenceUtils.putDate(preferenceKey, h4_2.l(h4_2.h(Date(), 1)))
    }

    companion object

}
