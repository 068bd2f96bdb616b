package com.garlerex.connector.module_gfit

import android.app.Activity
import android.app.job.JobScheduler
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.credentials.CredentialCodec
import app.galranix.GFitSyncScheduler
import app.network.BackendTestSupport
import app.teldetec.DailyDataHandler
import app.teldetec.GFitDataParser
import app.teldetec.GFitDataReader
import app.zaltalia.ZaltaLiaViewModel
import backend.BackendStandIn
import com.garlerex.connector.module_gfit.data.GFitDataType
import com.garlerex.connector.module_gfit.google.GFitClient
import com.garlerex.connector.module_gfit.service.GFitVerifyService
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.model.data.Daily
import com.garlerex.connector.sdk.model.data.Epoch
import com.garlerex.connector.sdk.model.data.Generation
import com.garlerex.connector.sdk.model.data.Trustworthiness
import com.garlerex.connector.sdk.util.PreferenceUtils
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataType
import com.valnetro.android.patient.MainLooper
import fitness.mapping.FitDataMapper
import java.util.Date
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import records.DailyRecord
import records.HealthRecord
import sync.DataUploader
import sync.SyncManager

/**
 * The rules the Google Fit sync rests on: which types it reads and asks access for, how activities
 * map to the connector's types, what is uploaded where and from which date the next read starts,
 * and what happens when the Fit app is missing, the server refuses or access is revoked.
 */
@RunWith(RobolectricTestRunner::class)
class GFitRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        // Runs before anything touches WorkManager, so the verify-job test sees work enqueued for
        // this application and not for an earlier test's.
        FreshWorkManager.start(context)
        backend = BackendTestSupport.start()
    }

    @After
    fun tearDown() {
        // The uploader is a static on SyncManager, and clearing it keeps one test's token from
        // reaching the next.
        SyncManager.uploader = null
        backend.shutdown()
        stopKoin()
    }

    @Test
    fun theStepTypesAskForActivityAccessAndOnlyStepDeltasHaveEpochs() {
        // configureClient sets the client's static dataTypes, filteredDataTypes and apiOptions
        // together, so each check reads the last call's state.
        GFitClient.configureClient(ZaltaLiaViewModel.stepCountTypes)

        assertEquals(ZaltaLiaViewModel.stepCountTypes, GFitClient.dataTypes)
        // Of the step types, only the step-count delta passes the filter, which agrees with the
        // later check that only it has an epoch field.
        assertEquals(listOf(GFitDataType.TYPE_STEP_COUNT_DELTA), GFitClient.filteredDataTypes)
        assertEquals(listOf("https://www.googleapis.com/auth/fitness.activity.read"), GFitClient.apiOptions!!.a().map { it.scopeUri })

        GFitClient.configureClient(listOf(GFitDataType.TYPE_WEIGHT, GFitDataType.TYPE_SLEEP_SEGMENT))
        // With weight and sleep segment, only weight is kept, yet three scopes are asked for.
        assertEquals(listOf(GFitDataType.TYPE_WEIGHT), GFitClient.filteredDataTypes)
        assertEquals(3, GFitClient.apiOptions!!.a().size)
    }

    @Test
    fun anActivityMapsToItsConnectorTypesAndAnUnknownOneIsRefused() {
        val start = Date(0)
        val walking = FitDataMapper.instance.buildActivityRecords("u", 7, start, start)
        // Activity 7, which the test calls walking, yields four records. assertEquals on lists
        // also checks their order, and the sync test expects this same type order in the upload.
        assertEquals(listOf(1115, 1200, 1201, 1202), walking.map { it.getType() })
        assertEquals(listOf(true, 105L, 205L, 305L), walking.map { it.value })
        assertEquals(2, FitDataMapper.instance.buildActivityRecords("u", 0, start, start).size)
        assertEquals(listOf(1113, 1200, 1201), FitDataMapper.instance.buildActivityRecords("u", 122, start, start).map { it.getType() })
        assertEquals(Epoch.epochDouble1000, FitDataMapper.instance.mapEpochField(DataType.TYPE_STEP_COUNT_DELTA))
        assertNull(FitDataMapper.instance.mapEpochField(DataType.TYPE_HYDRATION))
        // Activity code 5 is refused with NoSuchElementException instead of an empty list. By
        // contrast, code 0 gives two records and code 122 gives three.
        assertTrue(runCatching { FitDataMapper.instance.buildActivityRecords("u", 5, start, start) }.exceptionOrNull() is NoSuchElementException)
    }

    @Test
    fun aValueEnteredByHandIsUnlikelyOneFromATrackerPlausible() {
        // Only the stream name and the optional device vary, so the data type and the 10-step
        // value have no part in the verdict.
        fun details(stream: String, device: qe.h_2? = null) = GFitDataParser.instance.buildDetails(
            DataPoint(qe.a_2(DataType.TYPE_STEP_COUNT_DELTA, stream, device), 0, 0, mapOf(qe.c_2.STEPS to 10)),
        )

        assertEquals(Generation.manualEntry, details("user_input").generation)
        assertEquals(Trustworthiness.unlikely, details("user_input").trustworthiness)
        val watch = qe.h_2("Acme", "Band 2")
        assertEquals(Generation.tracker, details("wrist", watch).generation)
        assertEquals(Trustworthiness.plausible, details("wrist", watch).trustworthiness)
        // A stream that is not user input and has no device still counts as manual entry, so here
        // the device is what separates a tracker value.
        assertEquals(Generation.manualEntry, details("wrist").generation)
    }

    @Test
    fun dailyAndEpochRecordsGoToTheirCallsAndTheNextDailyReadStartsAtTheLastDay() {
        SyncManager.uploader = DataUploader(context, Source.GFIT_NATIVE, TOKEN, "app-id", "app-secret")
        // This date, one day back, must come back as the stored last-upload date.
        val day = Date(System.currentTimeMillis() - 86_400_000)
        val steps = DailyRecord(day, Daily.dailyLong1000, 4200L)
        val left = DailyRecord(day, Daily.dailyAggregatedNeg1, 1L)
        val minutes = HealthRecord(TOKEN, day, Date(), Epoch.epochBoolean1114, true)

        // The daily step count goes to the daily call. The aggregated daily record is dropped, so
        // data holds one entry. The epoch record goes to the epoch call.
        DailyDataHandler(GFitDataType.AGGREGATE_STEP_COUNT_DELTA).invoke(listOf(steps, left, minutes))

        MainLooper.until { backend.connector.uploads.size == 2 && PreferenceUtils.getLastUploadDate(TOKEN, "DailyRecordGFit") != null }
        val daily = backend.connector.uploads.single { it.first == "PUT v5/dailyDynamicValuesInternal" }.second
        val data = JSONObject(daily).getJSONArray("data")
        assertEquals(1, data.length())
        assertEquals(1000, data.getJSONObject(0).getInt("dailyDynamicValueType"))
        assertEquals(4200, data.getJSONObject(0).getInt("value"))
        assertTrue(backend.connector.uploads.any { it.first == "PUT v5/dynamicEpochValues" })
        assertEquals(day, PreferenceUtils.getLastUploadDate(TOKEN, "DailyRecordGFit"))
    }

    @Test
    fun aRefusedUploadKeepsTheOldStartDate() {
        SyncManager.uploader = DataUploader(context, Source.GFIT_NATIVE, "unknown-token", "app-id", "app-secret")
        val now = Date()

        GFitDataReader.uploadEpochs(DataType.TYPE_MOVE_MINUTES, listOf(HealthRecord("u", now, now, Epoch.epochBoolean1114, true)))

        MainLooper.until { backend.requests.any { it.endsWith("dynamicEpochValues") } }
        // until { true } idles the main looper once more for 25 ms, so the refused answer is
        // handled before the checks run.
        MainLooper.until { true }
        assertNull(PreferenceUtils.getLastUploadDate("unknown-token", "HealthRecordGFit"))
        assertTrue(backend.connector.uploads.isEmpty())
    }

    @Test
    fun withoutTheFitAppConnectingReportsItUnreachableAndStaysOff() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val connector = GFitConnector(activity, ZaltaLiaViewModel.stepCountTypes)
        var error: Exception? = null

        // Authorization must not succeed, so its callback throws. The error callback keeps the
        // exception for the checks below.
        connector.requestAuthorization({ throw AssertionError("no authorization without the Fit app") }, { error = it })

        assertTrue(error!!.message!!.endsWith("Package 'com.google.android.apps.fitness' is unreachable."))
        assertFalse(connector.isServiceEnabled(GFitConnector.Service.GOOGLE_FIT))
    }

    @Test
    fun theVerifyJobKeepsTheSyncScheduledOnlyWhileGoogleFitIsOn() {
        val jobs = context.getSystemService(JobScheduler::class.java)!!
        // When the job is scheduled while the flag is unset, job 2133741 is not pending.
        GFitVerifyService.schedule(context)
        assertNull(jobs.getPendingJob(2133741))

        CredentialCodec.init(context)
        CredentialCodec.putBoolean("GarlerexConnectorPrefGFit", true)
        // Running the job with the flag on enqueues the unique sync work and schedules the job
        // again with a minimum delay of 61 s.
        Robolectric.setupService(GFitVerifyService::class.java).onStartJob(null)

        val scheduler = GFitSyncScheduler(context)
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork(scheduler.workName).get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
        assertEquals(61_000L, jobs.getPendingJob(2133741)!!.minLatencyMillis)
    }

    @Test
    fun revokedAccessTurnsGoogleFitOffAndStopsTheSync() {
        CredentialCodec.init(context)
        CredentialCodec.putBoolean("GarlerexConnectorPrefGFit", true)
        GFitClient.configureClient(ZaltaLiaViewModel.stepCountTypes)
        GFitVerifyService.schedule(context)

        // Revoking stores the flag as false, which is why the read returns false despite its true
        // default, and it cancels the pending job.
        GFitClient.revokePermissions(context)

        assertFalse(CredentialCodec.getBoolean("GarlerexConnectorPrefGFit", true))
        assertNull(context.getSystemService(JobScheduler::class.java)!!.getPendingJob(2133741))
    }

    private companion object {
        const val TOKEN = "ct-7d1e5a90-seefeld"
    }
}
