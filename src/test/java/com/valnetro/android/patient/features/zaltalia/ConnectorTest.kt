/*
 * Runs the wearables connector code against the server from BackendTestSupport under Robolectric.
 * setUp signs in as a patient, builds a bare Activity, reads the partner user id through
 * ZaltaLiaRepository and builds the CoreConnector from it, and every test then uses that
 * connector. storeToken writes the encrypted token string the way TokenStore keeps it, so the
 * source list, connect and disconnect tests run without the token call. The web view test fetches
 * the loaded page itself and hands the redirect to the web view client, playing the browser's
 * part.
 */
package com.valnetro.android.patient.features.zaltalia

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.connector.CoreConnector
import app.navigation.NavigationUtil
import app.network.BackendTestSupport
import app.tasks.ConnectSourceTask
import app.tasks.UpdateSourceTask
import app.zaltalia.GarlerexConnectorCallback
import app.zaltalia.ZaltaLiaRepository
import backend.BackendStandIn
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.model.data.Epoch
import com.valnetro.android.patient.SignedIn
import connector.ConnectorContext
import connector.ConnectorCredentials
import crypto.encrypt
import fields.DataField
import com.garlerex.connector.sdk.model.data.ValueType
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import records.DailyRecord
import security.EncryptionKeys
import sync.DataUploader
import tokenstore.TokenStore

/**
 * The wearables connector against the stand-in of its server: the token call (whose path is
 * hidden), then, with a token as that call would have stored it, the patient's sources, connecting
 * and disconnecting one through its page, and uploading a day's steps.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectorTest {
    private lateinit var backend: BackendStandIn
    private lateinit var activity: Activity
    private lateinit var connector: CoreConnector
    /**
     * A getter, so every use makes a new ZaltaLiaRepository instead of sharing one across calls.
     */
    private val repository get() = ZaltaLiaRepository()

    @Before
    fun setUp() {
        backend = BackendTestSupport.start()
        SignedIn.asPatient()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The flow emits a pair and only its second element is used; first() takes the first
        // emission and runBlocking waits for it.
        val partnerId = runBlocking { repository.getPartnerUserUuid().first() }.second
        assertEquals("a9f8e7d6-c5b4-4a39-8281-706f5e4d3c2b", partnerId)
        connector = CoreConnector(activity, "YOUR_TRACKER_CONSUMER_KEY", "YOUR_TRACKER_CONSUMER_SECRET", partnerId, NavigationUtil)
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    /** What the token call stores: "token:appId:appSecret", encrypted. */
    private fun storeToken(token: String) = with(TokenStore(activity)) {
        // The plain text joins token, appId and appSecret with colons: token t, app a and secret s
        // give "t:a:s", encrypted with EncryptionKeys.current(). apply() writes to disk later, but
        // the in-memory preferences hold the value at once, so the next read sees it.
        preferences.edit().putString(key, encrypt("$token:${connector.appId}:${connector.appSecret}", EncryptionKeys.current())).apply()
    }

    /**
     * Reads the user info once. single() fails the test unless exactly one user comes back, and
     * the result is that user's source provider ids in the order the server lists them.
     */
    private fun connectedSources() = runBlocking { repository.getUserInfo(connector).first() }!!.single().sources.map { it.providerId }

    @Test
    fun theTokenCallCannotRunWithItsPathHidden() {
        val token = runBlocking { repository.getAccessToken(connector).first() }

        // The call yields no token here: getAccessToken emits an empty string rather than null or
        // an exception, and the request log still shows that the POST went out.
        assertEquals("", token)
        assertTrue("POST /connector/" in backend.requests)
    }

    @Test
    fun theTokensKeyIsNotKeptBesideItInThePreferences() {
        storeToken("ct-7d1e5a90-seefeld")

        // The preferences of the connector context must hold no entry named key, while
        // ConnectorCredentials still reads back the token that storeToken encrypted.
        assertFalse(ConnectorContext.preferences().contains("key"))
        assertEquals("ct-7d1e5a90-seefeld", ConnectorCredentials(activity).accessToken)
    }

    @Test
    fun withATokenTheSourcesAreReadAndOneIsConnectedAndDisconnectedThroughItsPage() {
        storeToken("ct-7d1e5a90-seefeld")
        // Provider 2 is already connected in the backend's data for this patient.
        assertEquals(listOf(2), connectedSources())

        var completed = 0
        // The first lambda receives errors and fails the test at once; the second counts
        // completions, which should reach one per connect and one per disconnect.
        val callback = GarlerexConnectorCallback({ throw AssertionError(it) }, { completed++ })
        val webView = WebView(activity)
        fun openPage() {
            // The page the web view was given: the stand-in connects the source and sends it on.
            val page = URL(shadowOf(webView).lastLoadedUrl).openConnection() as HttpURLConnection
            // getHeaderField sends the request. With following turned off, the redirect's Location
            // comes back instead of the page it points to.
            page.instanceFollowRedirects = false
            val next = page.getHeaderField("Location")
            // Passes the redirect target to the web view client set up by the task, as a browser
            // following the redirect would; the completion count at the end shows that this
            // reaches the callback.
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
                override fun getUrl() = Uri.parse(next)
                override fun isForMainFrame() = true
                override fun isRedirect() = true
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            })
        }
        ConnectSourceTask(activity, 1, webView, callback).execute(connector)
        // The task loads a direct-connection page into the web view, and openPage then fetches it.
        assertTrue(shadowOf(webView).lastLoadedUrl.contains("dataSourceDirectConnection"))
        openPage()
        // The new source is appended: provider 1 comes after the already connected 2.
        assertEquals(listOf(2, 1), connectedSources())

        // Passing true for provider 2 leads to its disconnection, as the next list shows.
        UpdateSourceTask(activity, 2, true, webView, callback).execute(connector)
        openPage()
        assertEquals(listOf(1), connectedSources())
        assertEquals(2, completed)
    }

    @Test
    fun aDaysStepsAreUploaded() {
        val steps = DataField(1000, ValueType.LONG)
        // The uploader gets the token directly, so this test needs no stored token.
        val uploader = DataUploader(activity, Source.GFIT_NATIVE, "ct-7d1e5a90-seefeld", connector.appId, connector.appSecret)

        // One daily record: today's date, the steps field and a value of 8300. uploadDailyValues
        // returns true when the upload succeeds.
        assertTrue(uploader.uploadDailyValues(listOf(DailyRecord(Date(), steps, 8300L))))
        val (call, body) = backend.connector.uploads.single()
        assertEquals("PUT v5/dailyDynamicValuesInternal", call)
        val upload = JSONObject(body)
        // 40 is the data source number sent for Source.GFIT_NATIVE, where Source.SAMSUNG gives 41
        // in SHealthSyncTest.
        assertEquals(40, upload.getInt("dataSource"))
        val day = upload.getJSONArray("data").getJSONObject(0)
        assertEquals(1000, day.getInt("dailyDynamicValueType"))
        assertEquals(8300, day.getLong("value"))
        assertEquals("LONG", day.getString("valueType"))
        assertTrue(Epoch.EpochTypes.epochAggregatedNeg1.value < 0)
    }
}
