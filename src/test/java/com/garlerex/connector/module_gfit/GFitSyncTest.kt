package com.garlerex.connector.module_gfit

import org.robolectric.RuntimeEnvironment
import androidx.startup.AppInitializer
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer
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
import java.util.Date
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The Google Fit sync job as the connector starts it: the first run is the work WorkManager runs,
 * and what the reader hands on is uploaded to the connector stand-in, with the date the next read
 * starts from kept.
 */
@RunWith(RobolectricTestRunner::class)
class GFitSyncTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        // What the manifest's startup provider does when the app starts (Robolectric makes
        // providers only when they are asked for).
        AppInitializer.getInstance(context).initializeComponent(WorkManagerInitializer::class.java)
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
        // The first sync is the work the connector enqueues; it finds no network because the
        // connectivity service's name is hidden in the build, so it asks to run again.
        GFitSyncTask(GFitSyncHelper(context, ""), TOKEN, ZaltaLiaViewModel.stepCountTypes).invoke()
        val work = WorkManager.getInstance(context)
        MainLooper.until { work.getWorkInfosByTag(GFitSyncScheduler(context).workName).get().any { it.runAttemptCount > 0 } }

        // An hour of walking as Google Fit's activity segment gives the reader its records; the
        // aggregated one is left out of the upload.
        val start = Date(System.currentTimeMillis() - 3_600_000)
        val end = Date()
        val walking = FitDataMapper.instance.buildActivityRecords(TOKEN, 7, start, end)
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
