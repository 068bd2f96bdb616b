/*
 * Runs as a coroutine job that syncs one Samsung Health data type per run. doWork reads the type
 * from input data, then lazily creates and connects a HealthDataStore, with this worker as its
 * listener, and a SHealthNetworkHandler built from stored credentials. It hands both, through a
 * resolver, to SHealthSyncWorker to aggregate and then read. The listener callbacks keep the
 * connected flag, and the finally block disconnects the store whenever it was created.
 */
package com.garlerex.connector.shealth.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.samsung.android.sdk.healthdata.HealthPermissionManager
import com.samsung.android.sdk.internal.healthdata.RemoteConnectionException
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.shealth.model.SHealthDataType
import com.garlerex.connector.shealth.networking.SHealthNetworkHandler
import app.credentials.CredentialStore
import resolver.SHealthResolver
import sync.DataUploader
import app.shealth.sync.SHealthSyncWorker

class SHealthSyncWork(private val context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), HealthDataStore.ConnectionListener {

    /**
     * Written only by the listener callbacks and false until onConnected fires; doWork calls
     * connectService again whenever it is false.
     */
    private var connected = false

    /**
     * Created on the first getStore call, which also starts connecting, with 2000 as the
     * connectService argument.
     */
    private val storeLazy: Lazy<HealthDataStore> = lazy {
        HealthDataStore(context, this).also {
            it.connectService(2000)
        }
    }
    /**
     * Anything thrown while building the credentials, uploader or handler is logged and yields
     * null. Lazy caches that null, so doWork then fails at the access token check.
     */
    private val handlerLazy: Lazy<SHealthNetworkHandler?> = lazy {
        try {
            val keychain = CredentialStore(context)
            val config = DataUploader(
                context,
                Source.SAMSUNG,
                keychain.userId,
                keychain.secret,
                keychain.apiKey
            )
            SHealthNetworkHandler(config)
        } catch (e: Throwable) {
            Logger.g(TAG, msg = e.message, error = e)
            null
        }
    }

    override suspend fun doWork(): Result {
        try {
            // The input must hold a SHealthDataType stringValue; for example,
            // com.samsung.health.weight selects WEIGHT. A missing or unknown string reaches the
            // null check below and fails the work.
            val dataTypeString = inputData.getString("SHealthDataTypeKey")
            if (dataTypeString != null) {
                Logger.n(TAG, "DataType: $dataTypeString")
            }
            // Each entry is mapped by its own branch, so a new enum entry needs a branch here or
            // its jobs fail.
            val type: SHealthDataType? =
                when (dataTypeString) {
                    SHealthDataType.SLEEP.stringValue -> SHealthDataType.SLEEP
                    SHealthDataType.SLEEP_STAGE.stringValue -> SHealthDataType.SLEEP_STAGE
                    SHealthDataType.STEP_COUNT.stringValue -> SHealthDataType.STEP_COUNT
                    SHealthDataType.STEP_DAILY_TREND.stringValue -> SHealthDataType.STEP_DAILY_TREND
                    SHealthDataType.HEART_RATE.stringValue -> SHealthDataType.HEART_RATE
                    SHealthDataType.WEIGHT.stringValue -> SHealthDataType.WEIGHT
                    SHealthDataType.HEIGHT.stringValue -> SHealthDataType.HEIGHT
                    SHealthDataType.FLOORS_CLIMBED.stringValue -> SHealthDataType.FLOORS_CLIMBED
                    SHealthDataType.WAIST_CIRCUMFERENCE.stringValue -> SHealthDataType.WAIST_CIRCUMFERENCE
                    SHealthDataType.TOTAL_PROTEIN.stringValue -> SHealthDataType.TOTAL_PROTEIN
                    SHealthDataType.BODY_MUSCLE.stringValue -> SHealthDataType.BODY_MUSCLE
                    SHealthDataType.BODY_FAT.stringValue -> SHealthDataType.BODY_FAT
                    SHealthDataType.FOOD_INTAKE.stringValue -> SHealthDataType.FOOD_INTAKE
                    SHealthDataType.FOOD_INFO.stringValue -> SHealthDataType.FOOD_INFO
                    SHealthDataType.EXERCISE.stringValue -> SHealthDataType.EXERCISE
                    SHealthDataType.OXYGEN_SATURATION.stringValue -> SHealthDataType.OXYGEN_SATURATION
                    SHealthDataType.ELECTROCARDIOGRAM.stringValue -> SHealthDataType.ELECTROCARDIOGRAM
                    SHealthDataType.BODY_TEMPERATURE.stringValue -> SHealthDataType.BODY_TEMPERATURE
                    SHealthDataType.BLOOD_PRESSURE.stringValue -> SHealthDataType.BLOOD_PRESSURE
                    SHealthDataType.HBA1C.stringValue -> SHealthDataType.HBA1C
                    SHealthDataType.BLOOD_GLUCOSE.stringValue -> SHealthDataType.BLOOD_GLUCOSE
                    else -> null
                }
            if (type == null) {
                Logger.i(TAG, msg = "Type is null, can't schedule Work thread.")
                return Result.failure()
            }

            // The store is first touched here, after the type check, so an unknown type never
            // creates or connects it.
            if (!connected) getStore().connectService(2000)

            // A null handler and a null token both end in failure through this one safe-call
            // chain.
            val accessToken = getHandler()?.config?.accessToken
            if (accessToken == null) {
                Logger.i(TAG, msg = "accessToken is null, can't schedule Work thread.")
                return Result.failure()
            }

            val resolver = SHealthResolver(accessToken, getStore())
            Logger.e(TAG, "Starting Resolver Work for ${type.name}")
            when (type) {
                // Steps are aggregated from the daily trend when its READ permission is granted,
                // and from step count itself otherwise. The read always uses step count, and only
                // its result is returned.
                SHealthDataType.STEP_COUNT -> {
                    val readerSync = SHealthSyncWorker(type, resolver, getHandler()!!)
                    // prefer the daily step trend when it is readable, else aggregate the step count itself
                    val trendType = SHealthDataType.STEP_DAILY_TREND
                    if (trendType.hasPermission) {
                        val aggregatorSync = SHealthSyncWorker(trendType, resolver, getHandler()!!)
                        aggregatorSync.aggregate()
                    } else {
                        val aggregatorSync = SHealthSyncWorker(type, resolver, getHandler()!!)
                        aggregatorSync.aggregate()
                    }
                    return readerSync.read()
                }
                // Aggregates the trend, then reads only when step count READ permission is
                // granted; without that permission the run succeeds on aggregation alone.
                SHealthDataType.STEP_DAILY_TREND -> {
                    val trendType = SHealthDataType.STEP_DAILY_TREND
                    val aggregatorSync = SHealthSyncWorker(trendType, resolver, getHandler()!!)
                    aggregatorSync.aggregate()
                    if (!SHealthDataType.STEP_COUNT.hasPermission) {
                        return Result.success()
                    }
                    val readerSync = SHealthSyncWorker(type, resolver, getHandler()!!)
                    return readerSync.read()
                }
                else -> {
                    // Only this branch calls ensureLooperPrepared, before aggregate and read; as
                    // in the step branches, aggregate runs first and read decides the result.
                    val sync = SHealthSyncWorker(type, resolver, getHandler()!!)
                    sync.ensureLooperPrepared()
                    sync.aggregate()
                    return sync.read()
                }
            }
        } finally {
            // The isInitialized check avoids creating, and so connecting, a store just to
            // disconnect it, for example when the run ended early on an unknown type.
            if (storeLazy.isInitialized()) getStore().disconnectService()
        }
    }

    /**
     * Builds a READ permission key from the type's stringValue and asks the store about that
     * single key. An empty answer or a RemoteConnectionException counts as not granted, so callers
     * take their fallback path instead of failing.
     */
    private val SHealthDataType.hasPermission: Boolean
        get() {
            try {
                val permissionManager = HealthPermissionManager(getStore())
                val key = HealthPermissionManager.PermissionKey(
                    this.stringValue,
                    HealthPermissionManager.PermissionType.READ
                )
                val allPermissionsAllowed =
                    permissionManager.isPermissionAcquired(setOf(key))
                        .values.firstOrNull()
                val result = allPermissionsAllowed ?: false
                if (!result) {
                    Logger.n(
                        TAG,
                        "READ Type $this not granted by user, skipping."
                    )
                }
                return result
            } catch (e: RemoteConnectionException) {
                Logger.h(TAG, e)
                return false
            }
        }

    private fun getHandler(): SHealthNetworkHandler? {
        return handlerLazy.value
    }

    /**
     * Every store access goes through here, so the first call both creates and connects the store.
     */
    private fun getStore(): HealthDataStore {
        return storeLazy.value
    }

    companion object {
        const val TAG = "SHealthSyncWork"
    }

    /**
     * These callbacks only toggle the flag; doWork never waits for them.
     */
    override fun onConnected() {
        Logger.e(TAG, "HealthDataStore::onConnected")
        connected = true
    }

    override fun onConnectionFailed(healthConnectionErrorResult: HealthConnectionErrorResult?) {
        Logger.i(TAG, "HealthDataStore::onConnectionFailed::$healthConnectionErrorResult")
        connected = false
    }

    override fun onDisconnected() {
        Logger.e(TAG, "HealthDataStore::onDisconnected")
        connected = false
    }
}
