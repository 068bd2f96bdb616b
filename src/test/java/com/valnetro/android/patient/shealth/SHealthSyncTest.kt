/*
 * Runs one steps sync from start to finish. Two of today's step entries are read from the store
 * and sent to the backend's connector through SHealthNetworkHandler and DataUploader. The test
 * calls aggregate before read and expects the daily total as the first upload and the walks as the
 * second. setUp starts the backend and initialises the tables of CredentialCodec before any
 * handler is built, and tearDown stops Koin and the backend.
 */
package com.valnetro.android.patient.shealth

import app.credentials.CredentialCodec
import app.network.BackendTestSupport
import app.shealth.sync.SHealthSyncWorker
import androidx.work.ListenableWorker
import backend.BackendStandIn
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.shealth.model.SHealthDataType
import com.garlerex.connector.shealth.networking.SHealthNetworkHandler
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.valnetro.android.patient.shealth.SHealthTestSupport.TOKEN
import com.valnetro.android.patient.shealth.SHealthTestSupport.at
import com.valnetro.android.patient.shealth.SHealthTestSupport.entry
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import resolver.SHealthResolver
import sync.DataUploader

/** A Samsung Health sync of today's steps: read from the Samsung Health stand-in, uploaded to the connector stand-in. */
@RunWith(RobolectricTestRunner::class)
class SHealthSyncTest {
    private lateinit var backend: BackendStandIn
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backend = BackendTestSupport.start()
        CredentialCodec.initTables(context)
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    @Test
    fun todaysStepsAreUploadedAsTheDaysTotalAndAsWalks() {
        val store = SHealthTestSupport.connectedStore()
        HealthDataStore.give(
            "com.samsung.health.step_count",
            entry(at(9), "end_time" to at(9, 30).time, "count" to 3000),
            entry(at(14), "end_time" to at(14, 20).time, "count" to 2500),
        )
        val handler = SHealthNetworkHandler(DataUploader(context, Source.SAMSUNG, TOKEN, "app-id", "app-secret"))
        val sync = SHealthSyncWorker(SHealthDataType.STEP_COUNT, SHealthResolver(TOKEN, store), handler)

        sync.aggregate()
        // read returns success once its upload goes through.
        assertEquals(ListenableWorker.Result.success(), sync.read())

        val (dailyCall, dailyBody) = backend.connector.uploads[0]
        assertEquals("PUT v5/dailyDynamicValuesInternal", dailyCall)
        val daily = JSONObject(dailyBody)
        // 41 is the data source number sent for Source.SAMSUNG.
        assertEquals(41, daily.getInt("dataSource"))
        val day = daily.getJSONArray("data").getJSONObject(0)
        assertEquals(1000, day.getInt("dailyDynamicValueType"))
        // 3000 + 2500 = 5500: the daily value is the sum of the day's step entries.
        assertEquals(5500, day.getLong("value"))
        val (epochCall, epochBody) = backend.connector.uploads[1]
        assertEquals("PUT v5/dynamicEpochValues", epochCall)
        val walks = JSONObject(epochBody).getJSONArray("data")
        // Each entry becomes one epoch value, a double, in the order of their start times.
        assertEquals(listOf(3000.0, 2500.0), (0 until walks.length()).map { walks.getJSONObject(it).getDouble("value") })
    }
}
