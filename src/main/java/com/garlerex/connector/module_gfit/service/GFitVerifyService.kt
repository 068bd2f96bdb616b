/*
 * Keeps the Fit sync alive through a JobScheduler job that reschedules itself. schedule books job
 * 2133741 to run between 61 seconds and one hour later. onStartJob checks the Fit preference flag,
 * then decides whether to replace the WorkManager schedule, keep it as is, or stop it. After that
 * it adjusts listener registration from the process's foreground state and the time since the last
 * run. Each active run ends by calling schedule again, so the chain lasts only while the flag
 * stays true. isActive initialises the shared preference store on first use before it reads the
 * flag.
 */
package com.garlerex.connector.module_gfit.service

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.compose.material.h4_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import com.garlerex.connector.module_gfit.GFitConnector
import com.garlerex.connector.module_gfit.google.GFitClient
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.util.PreferenceUtils
import app.credentials.CredentialCodec as PreferenceStore
import app.teldetec.GFitDataReader
import listeners.ListenerRegistry
import app.galranix.GFitSyncScheduler
import sync.ListenerFailureCallback
import sync.ListenerSuccessCallback
import java.util.Date

class GFitVerifyService : JobService() {
    companion object {

        /**
         * Reads the boolean stored under GarlerexConnectorPrefGFit with a default of false, so a
         * missing entry means inactive.
         */
        fun isActive(context: Context): Boolean {
            val preferences = PreferenceStore
            if (preferences.isUninitialized()) {
                preferences.init(context)
            }
            return preferences.get("GarlerexConnectorPrefGFit", false)
        }

        fun schedule(context: Context) {
            if (isActive(context)) {
                if (!isActive(context)) {
                    return
                }
                // The !! throws if no JobScheduler can be obtained from this context.
                val jobScheduler = context.getSystemService(JobScheduler::class.java)!!
                // Scheduling again with the same id 2133741 replaces any pending job with that id,
                // so repeated calls still leave a single job.
                jobScheduler.schedule(
                    JobInfo.Builder(
                        2133741,
                        ComponentName(context, GFitVerifyService::class.java)
                    ).apply {
                        setMinimumLatency(61000L)   // After at least 61s
                        setOverrideDeadline(3600000L) // Starts at latest after 60min
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            // Both flags are set only from API 28 (P), where setPrefetch exists. A
                            // persisted job survives a reboot.
                            setPersisted(true)
                            if (Build.VERSION.SDK_INT < 34) setPrefetch(true) // from 34 a prefetch job may have no deadline
                        }
                    }.build()
                )
            } else {
                // Inside the companion object, javaClass is the companion's class, so the log tag
                // is its simple name.
                Logger.info(javaClass.simpleName, "${GFitConnector.javaClass.simpleName} service is not active")
            }
        }

        fun cancel(context: Context) {
            // Cancelling happens only while the flag is still true. When the flag is already
            // false, a pending job is left in place, but its next onStartJob does nothing and does
            // not reschedule, which ends the chain.
            if (isActive(context)) {
                val jobScheduler = context.getSystemService(JobScheduler::class.java)!!
                jobScheduler.cancel(2133741)
            }
        }
    }

    /**
     * Returns false on every path, telling JobScheduler the job finished synchronously; any longer
     * work is handed to WorkManager.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        if (isActive(applicationContext)) {
            val scheduler = GFitSyncScheduler(applicationContext)
            val preferences = PreferenceStore
            if (preferences.isUninitialized()) {
                preferences.init(scheduler.context)
            }
            // Loads the stored last-run time for the scheduler's tag. The checks below compare it
            // with dates that h4_2 derives from it.
            scheduler.lastRun = PreferenceUtils.getLastRun(scheduler.tag)
            val logTag = GFitSyncScheduler.Companion::class.java.simpleName
            if (!preferences.get("GarlerexConnectorPrefGFit", false)) {
                Logger.warn(logTag, "Service is no longer running, stopping synchronization.")
                scheduler.stop()
            } else {
                // The order of the branches matters. A stale last run is checked first, then the
                // SDK version, then the app version. The existing periodic work is kept unchanged
                // only when all three checks pass.
                if (scheduler.lastRun.before(h4_2.n(Date(), 48.0.toInt()))) {
                    Logger.warn(logTag, "Has not been called in the last 24-48h range, REPLACE WorkSchedule.")
                    scheduler.replaceSchedule()
                } else if (PreferenceUtils.getLastSdkVersion(scheduler.tag) != "4.9.1") {
                    Logger.warn(logTag, "SDK Version upgrade, REPLACE WorkSchedule.")
                    val tag = scheduler.tag
                    PreferenceUtils.decodeString(
                        ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 93).toShort(),
                        970007716 - Gravity.getAbsoluteGravity(0, 0),
                        Color.green(0) + 524901413,
                        ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) - 120,
                        (-36 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toByte()
                    ).intern()
                    // The SDK version is stored as 4.9.1 before the schedule is replaced, so the
                    // next run with the same version moves on to the checks that follow.
                    preferences.put("$tag${PreferenceUtils.StorageTag.LAST_SDK_VERSION}", "4.9.1")
                    PreferenceUtils.getLastSdkVersion(tag)
                    scheduler.replaceSchedule()
                } else if (PreferenceUtils.getLastAppVersion(scheduler.tag) != "4.9.1-service") {
                    Logger.warn(logTag, "App Version upgrade, REPLACE WorkSchedule.")
                    val tag = scheduler.tag
                    PreferenceUtils.decodeString(
                        (93 - Color.argb(0, 0, 0, 0)).toShort(),
                        ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 970007716,
                        TextUtils.lastIndexOf("", '0', 0) + 524901414,
                        (ViewConfiguration.getEdgeSlop() shr 16) - 119,
                        (Color.alpha(0) - 36).toByte()
                    ).intern()
                    // Storing 4.9.1-service means this replacement happens once for each change of
                    // app version, not on every run.
                    preferences.put("$tag${PreferenceUtils.StorageTag.LAST_APP_VERSION}", "4.9.1-service")
                    PreferenceUtils.getLastAppVersion(tag)
                    scheduler.replaceSchedule()
                } else {
                    // KEEP leaves any existing periodic work named workName untouched and enqueues
                    // scheduler.workRequest only when none exists, so this path never resets a
                    // running period.
                    WorkManager.getInstance(scheduler.context.applicationContext)
                        .enqueueUniquePeriodicWork(
                            scheduler.workName,
                            ExistingPeriodicWorkPolicy.KEEP,
                            scheduler.workRequest
                        )
                }
                // Listener handling runs after any of the three branches above, but only when the
                // preference flag is true.
                val now = Date()
                val owner = ProcessLifecycleOwner.get()
                // ProcessLifecycleOwner is at least STARTED while some activity of the app is
                // visible. In that case, once now is past the date h4_2.e derives from lastRun and
                // 16, all listeners are registered again with callbacks bound to this scheduler.
                if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                    now.after(h4_2.e(scheduler.lastRun, 16))
                ) {
                    ListenerRegistry.registerAll(
                        ListenerSuccessCallback(scheduler),
                        ListenerFailureCallback(scheduler)
                    )
                    Logger.verbose(logTag, "Re-registering all listener services after 16min of foreground time.")
                }
                // In the background case, once now is past h4_2.e(lastRun, 65), listeners are
                // unregistered, but only when GFitClient still holds any.
                if (!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                    now.after(h4_2.e(scheduler.lastRun, 65))
                ) {
                    if (!GFitClient.listeners.isEmpty()) {
                        GFitDataReader.unregisterListeners(scheduler.context.applicationContext.applicationContext)
                        Logger.verbose(logTag, "Stopping all listener services after 65min of background time.")
                    }
                }
            }
            // Calling schedule here, inside the isActive check, is what repeats the job; a run
            // with the flag false skips it.
            schedule(applicationContext)
        }
        return false
    }

    /**
     * Returning true asks JobScheduler to reschedule the job if it is stopped before it finishes.
     */
    override fun onStopJob(params: JobParameters?): Boolean = true
}
