/*
 * Runs one upload attempt each time it executes and then reschedules itself on the executor with
 * an adaptive delay. A batch is read only when the device is connected and battery rules allow it,
 * and the batch's b data goes to the uploader. If the status asks for a retry, the batch goes to
 * batchReader.a; otherwise it goes to batchReader.b. A retry or a skipped run grows the delay by
 * 10 percent up to the maximum, and a finished upload shrinks it by 10 percent down to the
 * minimum.
 */
package app.datadog.upload

import com.datadog.android.core.configuration.UploadFrequency
import com.datadog.android.core.internal.net.UploadStatus
import com.datadog.android.core.internal.system.SystemInfo
import com.datadog.android.core.model.NetworkInfo
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal class UploadScheduler(
    private val executor: ScheduledThreadPoolExecutor,
    private val batchReader: k9.b_2,
    private val uploader: i9.a_2,
    private val networkInfoProvider: j9.d_2,
    private val systemInfoProvider: s9.b_2,
    frequency: UploadFrequency
) : Runnable {

    /**
     * The delay starts at five base steps, between the one-step minimum and ten-step maximum; a
     * base of 1000 ms gives 5000, 1000 and 10000.
     */
    private var currentDelayMs: Long = frequency.baseStepMs * 5
    private var minDelayMs: Long = frequency.baseStepMs * 1
    private var maxDelayMs: Long = frequency.baseStepMs * 10

    private fun increaseDelay() {
        // Integer math: 5000 becomes 5500, then 6050, and growth stops at maxDelayMs.
        currentDelayMs = Math.min(maxDelayMs, currentDelayMs * 110 / 100)
    }

    override fun run() {
        val networkInfo = networkInfoProvider.c()
        // A batch is only read when connected and not in power save mode or on low, uncharged battery
        val batch = if (networkInfo.a != NetworkInfo.Connectivity.NETWORK_NOT_CONNECTED) {
            val systemInfo = systemInfoProvider.f()
            val isPowerSaveMode = systemInfo.c
            val isNotCharging = !CHARGING_BATTERY_STATUSES.contains(systemInfo.a)
            // Battery at 10 percent or below counts as low, but only when not charging or full.
            val isLowBattery = systemInfo.b <= 10
            if (isPowerSaveMode || (isNotCharging && isLowBattery)) {
                null
            } else {
                batchReader.e()
            }
        } else {
            null
        }
        if (batch != null) {
            val uploadStatus = uploader.a(batch.b)
            if (uploadStatus.shouldRetry) {
                batchReader.a(batch)
                increaseDelay()
            } else {
                batchReader.b(batch)
                // Shrinking mirrors increaseDelay: 5000 becomes 4500, and the delay never drops
                // below minDelayMs.
                currentDelayMs = Math.max(minDelayMs, currentDelayMs * 90 / 100)
            }
        } else {
            increaseDelay()
        }
        executor.remove(this)
        // Scheduling happens on every path, so the loop continues with the delay chosen above.
        executor.schedule(this, currentDelayMs, TimeUnit.MILLISECONDS)
    }

    companion object {
        private val SUCCESSFUL_UPLOAD_STATUSES = d4.b_2.J(
            arrayOf(
                UploadStatus.SUCCESS,
                UploadStatus.HTTP_REDIRECTION,
                UploadStatus.HTTP_CLIENT_ERROR,
                UploadStatus.UNKNOWN_ERROR,
                UploadStatus.INVALID_TOKEN_ERROR
            )
        )

        private val CHARGING_BATTERY_STATUSES = d4.b_2.J(
            arrayOf(
                SystemInfo.BatteryStatus.CHARGING,
                SystemInfo.BatteryStatus.FULL
            )
        )
    }
}
