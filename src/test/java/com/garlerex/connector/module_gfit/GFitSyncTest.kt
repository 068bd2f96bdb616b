package com.garlerex.connector.module_gfit

import org.robolectric.RuntimeEnvironment
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.garlerex.connector.module_gfit.service.GFitSyncWork
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import app.galranix.GFitSyncScheduler
import app.network.BackendTestSupport
import app.teldetec.GFitDataReader
import app.zaltalia.ZaltaLiaViewModel
import backend.BackendStandIn
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.util.PreferenceUtils
import com.google.android.gms.fitness.data.DataType
import com.valnetro.android.patient.MainLooper
import fitness.GFitSyncHelper
import fitness.GFitSyncTask
import fitness.mapping.FitDataMapper
import androidx.compose.material.h4_2
import com.garlerex.connector.module_gfit.data.GFitDataType
import com.garlerex.connector.module_gfit.google.GFitClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.FitnessStandIn
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import java.util.Date
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import records.HealthRecord
import sync.DataUploader
import sync.SyncManager

/**
 * The Google Fit sync job as the connector starts it: the first run is the work it enqueues, what
 * the connector's client reads from Google Fit (the stand-in) is uploaded to the connector stand-in,
 * and the date the next read starts from is kept.
 */
@RunWith(RobolectricTestRunner::class)
class GFitSyncTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        FreshWorkManager.start(context)
        backend = BackendTestSupport.start()
        SyncManager.uploader = DataUploader(context, Source.GFIT_NATIVE, TOKEN, "app-id", "app-secret")
    }

    @After
    fun tearDown() {
        SyncManager.uploader = null
        backend.shutdown()
        stopKoin()
    }

    @Test
    fun theFirstSyncRunsAsWorkAndItsReadEpochsReachTheConnector() {
        // The first sync is the work the connector enqueues; run, it finds no network because the
        // connectivity service's name is hidden in the build, so it asks to run again.
        GFitSyncTask(GFitSyncHelper(context, ""), TOKEN, ZaltaLiaViewModel.stepCountTypes).invoke()
        val tag = GFitSyncScheduler(context).workName
        val enqueued = WorkManager.getInstance(context).getWorkInfosByTag(tag).get().single()
        assertFalse(enqueued.state.isFinished)
        val work = GFitSyncWork(
            context,
            WorkerParameters(
                enqueued.id, Data.EMPTY, listOf(tag), WorkerParameters.RuntimeExtras(), 0, 0, Executors.newSingleThreadExecutor(),
                WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), WorkerFactory.getDefaultWorkerFactory(),
                ProgressUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
                ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
            ),
        )
        assertEquals(ListenableWorker.Result.retry(), runBlocking { work.doWork() })

        // Today's walking, as Google Fit's activity segment, read through the connector's client.
        val start = h4_2.m(Date())
        val end = Date()
        FitnessStandIn.clear()
        FitnessStandIn.add(DataPoint.of(DataType.TYPE_ACTIVITY_SEGMENT, start.time, end.time, qe.c_2.ACTIVITY to 7))
        GFitClient.configureClient(listOf(GFitDataType.TYPE_ACTIVITY_SEGMENT))
        val account = GoogleSignIn.getAccountForExtension(context, GFitClient.apiOptions!!)
        var read: DataSet? = null
        GFitClient.readDailyTotal(context, account, DataType.TYPE_ACTIVITY_SEGMENT) { read = it }
        MainLooper.until { read != null }
        val point = read!!.g().single()

        // The parser makes the records for the user the hidden CredentialStore names; they are made
        // here as it makes them. The aggregated one is left out of the upload.
        val walking = FitDataMapper.instance.buildActivityRecords(
            TOKEN, point.i(qe.c_2.ACTIVITY).toString().toLong(), Date(point.h(TimeUnit.MILLISECONDS)), Date(point.f(TimeUnit.MILLISECONDS)),
        )
        val aggregated = HealthRecord(TOKEN, start, end, com.garlerex.connector.sdk.model.data.Epoch.epochAggregatedNeg1, 1L)
        GFitDataReader.uploadEpochs(DataType.TYPE_ACTIVITY_SEGMENT, walking + aggregated)

        MainLooper.until { PreferenceUtils.getLastUploadDate(TOKEN, "HealthRecord" + Source.GFIT_NATIVE.prefKey) != null }
        val (call, body) = backend.connector.uploads.single()
        assertEquals("PUT v5/dynamicEpochValues", call)
        val data = JSONObject(body).getJSONArray("data")
        val types = (0 until data.length()).map { data.getJSONObject(it).getInt("dynamicValueType") }
        assertEquals(listOf(1115, 1200, 1201, 1202), types)
        assertEquals(Source.GFIT_NATIVE.rawValue, JSONObject(body).getInt("dataSource"))
        assertTrue(PreferenceUtils.getLastUploadDate(TOKEN, "HealthRecordGFit")!!.time == end.time)
    }

    private companion object {
        const val TOKEN = "ct-7d1e5a90-seefeld"
    }
}
