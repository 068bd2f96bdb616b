/*
 * Runs SHealthSyncWork directly with hand-built WorkerParameters and checks what doWork returns.
 * work() puts the data type under SHealthDataTypeKey and gives the worker single-thread executors,
 * plus progress and foreground updaters whose futures are already complete, so nothing waits on
 * WorkManager. One test supplies a connected store, a step entry and a running backend, and
 * expects failure with no upload. The other passes a type the work does not handle, with no
 * backend at all.
 */
package com.valnetro.android.patient.shealth

import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.network.BackendTestSupport
import com.garlerex.connector.shealth.service.SHealthSyncWork
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.valnetro.android.patient.shealth.SHealthTestSupport.at
import com.valnetro.android.patient.shealth.SHealthTestSupport.entry
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The Samsung Health work itself (nothing in the app enqueues it): its credentials come from
 * CredentialStore, whose storage names are hidden strings, so it stops before reading.
 */
@RunWith(RobolectricTestRunner::class)
class SHealthSyncWorkTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * A null dataType is accepted and stored as a null string value; each call builds a new worker
     * with a random id.
     */
    private fun work(dataType: String?) = SHealthSyncWork(
        RuntimeEnvironment.getApplication(),
        WorkerParameters(
            UUID.randomUUID(), Data.Builder().putString("SHealthDataTypeKey", dataType).build(), emptyList(),
            WorkerParameters.RuntimeExtras(), 0, 0, Executors.newSingleThreadExecutor(),
            WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
            ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
        ),
    )

    @Test
    fun theStepsWorkStopsAtTheHiddenCredentialsAndUploadsNothing() {
        val backend = BackendTestSupport.start()
        SHealthTestSupport.connectedStore()
        HealthDataStore.give("com.samsung.health.step_count", entry(at(9), "end_time" to at(9, 30).time, "count" to 3000))

        // doWork is a suspend function, hence runBlocking. The expected result is failure rather
        // than retry, and the backend must record no upload.
        assertEquals(ListenableWorker.Result.failure(), runBlocking { work("com.samsung.health.step_count").doWork() })
        assertEquals(0, backend.connector.uploads.size)
        backend.shutdown()
    }

    @Test
    fun aTypeItDoesNotKnowFails() {
        // An unknown type name fails without any backend running.
        assertEquals(ListenableWorker.Result.failure(), runBlocking { work("com.samsung.health.mood").doWork() })
    }
}
