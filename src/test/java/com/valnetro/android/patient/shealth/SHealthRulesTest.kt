/*
 * Feeds Samsung Health entries through HealthDataStore.give into a store from
 * SHealthTestSupport.connectedStore. It then checks the records each reader builds, the days a
 * resolver covers, and the sync times SHealthNetworkHandler keeps. Every reader gets the token,
 * the store and a moment of today, and that moment decides the local day it reads. typesAndValues
 * turns records into pairs of type and whichever value is set, so one list can compare mixed
 * records. Tests that sync call CredentialCodec.initTables first; the one that starts a server
 * also shuts it down itself.
 */
package com.valnetro.android.patient.shealth

import app.credentials.CredentialCodec
import app.health.BloodPressureReader
import app.network.BackendTestSupport
import app.health.ExerciseReader
import app.health.GlucoseReader
import app.health.HeightReader
import app.shealth.sync.SHealthSyncWorker
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.model.data.Generation
import com.garlerex.connector.shealth.model.SHealthDataType
import com.garlerex.connector.shealth.networking.SHealthNetworkHandler
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.valnetro.android.patient.shealth.SHealthTestSupport.TOKEN
import com.valnetro.android.patient.shealth.SHealthTestSupport.at
import com.valnetro.android.patient.shealth.SHealthTestSupport.entry
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import records.HealthRecord
import resolver.SHealthResolver
import sync.DataUploader

/** How Samsung Health entries become the connector's records, and which days a sync covers. */
@RunWith(RobolectricTestRunner::class)
class SHealthRulesTest {
    /**
     * A property initializer: JUnit makes a new instance for each test, so every test gets a
     * freshly cleared and connected store.
     */
    private val store = SHealthTestSupport.connectedStore()

    @After
    fun tearDown() = stopKoin()

    /**
     * The first non-null of the long, double and boolean values is taken, so a record with a long
     * never shows its double.
     */
    private fun List<HealthRecord>.typesAndValues() = map { it.getType() to (it.getLongValue() ?: it.getDoubleValue() ?: it.getBooleanValue()) }

    @Test
    fun aBloodPressureReadingGivesPulseThenSystolicThenDiastolicRounded() {
        HealthDataStore.give("com.samsung.health.blood_pressure", entry(at(8), "systolic" to 121.6, "diastolic" to 79.4, "pulse" to 64L))

        // Reading at noon covers the reading taken at 8:00 the same day.
        val records = BloodPressureReader(TOKEN, store, at(12)).n()

        // 121.6 rounds to 122 and 79.4 to 79, while the pulse comes first and keeps its long 64.
        assertEquals(listOf(3000 to 64L, 3300 to 122L, 3301 to 79L), records.typesAndValues())
        // The pulse record ends one second after the reading's start.
        assertEquals(at(8).time + 1000, records[0].endDate!!.time)
    }

    @Test
    fun theDaysHeightIsItsFirstEntry() {
        HealthDataStore.give("com.samsung.health.height", entry(at(8), "height" to 180L))

        val records = HeightReader(TOKEN, store, at(12)).readHeight()

        assertEquals(listOf(5030 to 180L), records.map { it.getType() to it.getLongValue() })
    }

    @Test
    fun anExerciseGivesItsCaloriesAndItsActivityManualWhenEnteredInSamsungHealth() {
        HealthDataStore.give(
            "com.samsung.health.exercise",
            entry(at(7), "end_time" to at(8).time, "calorie" to 212.3456, "exercise_type" to 1001, "pkg_name" to "com.sec.android.app.shealth"),
            entry(at(18), "end_time" to at(19).time, "calorie" to 80.0, "exercise_type" to 99999, "pkg_name" to "com.sec.android.app.shealth", "live_data" to byteArrayOf(1)),
        )

        // Reading at noon takes both of today's exercises, the one at 7:00 and the one at 18:00.
        val records = ExerciseReader(TOKEN, store, at(12)).readExercises()

        // Calories of 212.3456 come out as 212.35, rounded to two decimals. The first exercise
        // gives five records; the second, which has live_data, gives three.
        assertEquals(
            listOf(1011 to 212.35, 1115 to true, 1200 to 105L, 1201 to 205L, 1202 to 305L, 1011 to 80.0, 1114 to true, 1200 to 104L),
            records.typesAndValues(),
        )
        // Only the first exercise's records carry manualEntry; the one with live_data has no
        // generation detail.
        assertEquals(List(5) { Generation.manualEntry } + List(3) { null }, records.map { it.details?.generation })
    }

    @Test
    fun aReaderReadsOneLocalDay() {
        HealthDataStore.give(
            "com.samsung.health.blood_glucose",
            entry(at(23, 59, daysAgo = 1), "glucose" to 5.1),
            entry(at(0), "glucose" to 5.6),
            entry(at(23, 59), "glucose" to 6.2),
            entry(at(0, daysAgo = -1), "glucose" to 7.0),
        )

        // Entries one minute before today's midnight and at tomorrow's midnight are left out,
        // while today's 0:00 and 23:59 are kept, so the day runs from midnight included to the
        // next midnight excluded.
        assertEquals(listOf(3302 to 5.6, 3302 to 6.2), GlucoseReader(TOKEN, store, at(15)).n().typesAndValues())
    }

    @Test
    fun aSyncCoversTheDaysFromItsLastSyncsDayToTodayAndStartsTodayTheFirstTime() {
        CredentialCodec.initTables(RuntimeEnvironment.getApplication())
        val handler = SHealthNetworkHandler(DataUploader(RuntimeEnvironment.getApplication(), Source.SAMSUNG, TOKEN, "app-id", "app-secret"))

        // With no earlier sync, the last sync time for steps is today's midnight.
        assertEquals(at(0), handler.getLastSyncTime(SHealthDataType.STEP_COUNT, SHealthNetworkHandler.Query.AGGREGATE))
        // From 15:00 two days ago up to now, the resolver lists each day's midnight, three in all:
        // the start is taken back to its own day's midnight.
        assertEquals(listOf(at(0, daysAgo = 2), at(0, daysAgo = 1), at(0)), SHealthResolver(TOKEN, store).days(at(15, daysAgo = 2), Date()))
    }

    @Test
    fun theLastSyncTimeStaysWhenTheUploadFails() {
        CredentialCodec.initTables(RuntimeEnvironment.getApplication())
        HealthDataStore.give("com.samsung.health.step_count", entry(at(0, 5), "end_time" to at(0, 10).time, "count" to 40))
        val backend = BackendTestSupport.start()
        // The connector server does not know this token: the upload fails.
        val handler = SHealthNetworkHandler(DataUploader(RuntimeEnvironment.getApplication(), Source.SAMSUNG, "unknown-token", "app-id", "app-secret"))
        val sync = SHealthSyncWorker(SHealthDataType.STEP_COUNT, SHealthResolver(TOKEN, store), handler)

        // aggregate runs before read, and neither moves the last sync times from midnight, because
        // no upload succeeds.
        sync.aggregate()

        assertEquals(at(0), handler.getLastSyncTime(SHealthDataType.STEP_COUNT, SHealthNetworkHandler.Query.AGGREGATE))
        // A failed upload makes read ask WorkManager for a retry rather than report failure.
        assertEquals(androidx.work.ListenableWorker.Result.retry(), sync.read())
        assertEquals(at(0), handler.getLastSyncTime(SHealthDataType.STEP_COUNT, SHealthNetworkHandler.Query.READ))
        // The server records no upload for the unknown token.
        assertEquals(0, backend.connector.uploads.size)
        backend.shutdown()
    }
}
