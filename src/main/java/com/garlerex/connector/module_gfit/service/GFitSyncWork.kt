/*
 * Background worker that runs a Fit data retrieval only when the device has a usable network.
 * doWork looks up a system service, casts it to ConnectivityManager and checks the active
 * network's capabilities. Without a connection it asks WorkManager to retry. When connected, it
 * stamps the current time as the last run for every tag on the work request. It then passes a new
 * CredentialStore to GFitDataReader.retrieveData, and that call's Result becomes the worker's
 * result.
 */
package com.garlerex.connector.module_gfit.service

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.android.gms.internal.fitness.f2_2
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.network.Connection
import com.garlerex.connector.sdk.util.PreferenceUtils
import app.credentials.CredentialStore
import app.teldetec.GFitDataReader
import logging.FallbackTagSource
import java.util.Date

class GFitSyncWork(
        private val context: Context,
        private val workerParams: WorkerParameters,
        ) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // A null lookup result skips the capability check and leaves connected false, so the
        // worker retries rather than fails.
        val connectivityManager = context.getSystemService(f2_2.e(
            AudioTrack.getMinVolume().compareTo(0.0f).toShort(),
            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2053381329,
            856878 - ViewConfiguration.getScrollFriction().compareTo(0.0f),
            View.MeasureSpec.getSize(0) - 63,
            (ViewConfiguration.getWindowTouchSlop() shr 8).toByte()
            ).intern()) as ConnectivityManager?

        // Connected when the active network offers internet or is validated
        var connected = false
        if (connectivityManager != null) {
            try {
                val capabilities: NetworkCapabilities? =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (capabilities != null &&
                    (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ||
                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
                ) {
                    connected = true
                }
            } catch (e: Exception) {
                // Any exception while reading capabilities is logged and counts as no connection.
                // The log tag is the simple class name of Connection.instance, or of a new
                // FallbackTagSource when that instance is null.
                val tag = (Connection.instance ?: FallbackTagSource()).javaClass.simpleName
                f2_2.e(
                    (ViewConfiguration.getKeyRepeatDelay() shr 16).toShort(),
                    2053381340 - Color.argb(0, 0, 0, 0),
                    856818 - View.resolveSize(0, 0),
                    -33 - TextUtils.getOffsetAfter("", 0),
                    (AudioTrack.getMaxVolume().compareTo(0.0f) - 1).toByte()
                ).intern()
                Logger.error(tag, e)
            }
        }

        if (!connected) {
            // Result.retry lets WorkManager run this work again later under its backoff policy
            // instead of marking it failed.
            return Result.retry()
        }

        // Last-run stamps are written before retrieval starts, so a retrieval that later fails
        // still counts as a run. GFitVerifyService reads a last-run stamp by tag through
        // PreferenceUtils.getLastRun when it decides whether to replace the schedule.
        workerParams.tags.forEach {
            PreferenceUtils.setLastRun(it, Date())
        }

        val store = CredentialStore(context)
        Logger.debug("GFitSyncWork", "CoroutineWorker::launched")
        // The worker's outcome is whatever Result retrieveData returns; both optional arguments
        // are passed as null.
        return GFitDataReader.retrieveData(context, store, null, null)
    }
}
