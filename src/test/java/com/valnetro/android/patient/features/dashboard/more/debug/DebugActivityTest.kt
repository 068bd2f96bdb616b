/*
 * Starts a signed-in session, sets the stored endpoint to Production and opens DebugActivity. It
 * then picks another endpoint from the dialog that the endpoint text opens. Finally it checks
 * DebugPrefs, the started LoginActivity and the cleared auth token. The logout runs
 * asynchronously, so the test waits for a started activity before reading it.
 */
package com.valnetro.android.patient.features.dashboard.more.debug

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.storage.AuthTokenStore
import app.storage.DebugPrefs
import backend.BackendStandIn
import com.valnetro.android.patient.ApiTestSupport
import com.valnetro.android.patient.Screen
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.features.auth.LoginActivity
import com.valnetro.android.patient.io.network.ApiEndpoint
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 19's debug endpoint choice: a new endpoint is stored, and the session ends at the login screen. */
@RunWith(RobolectricTestRunner::class)
class DebugActivityTest {
    /**
     * Assigned in the test and shut down in tearDown after Koin is stopped.
     */
    private lateinit var backend: BackendStandIn

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    @Test
    fun choosingAnEndpointStoresItAndLogsOut() {
        backend = ApiTestSupport.startSignedIn()
        // Taken from the Koin context that the signed-in start set up.
        val debugPrefs = GlobalContext.get().get<DebugPrefs>()
        // Production is shown as current; choosing Local (the stand-in) keeps the logout's calls local.
        debugPrefs.setApiEndpoint(ApiEndpoint.Production)
        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        val endpointText = debug.findViewById<TextView>(R.id.apiEndpointText)!!
        assertEquals("Production", endpointText.text)

        // Opens the endpoint list in an AlertDialog.
        endpointText.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)

        // Position 2 in the dialog's list selects Local, as this check shows.
        assertEquals(ApiEndpoint.Local, debugPrefs.getApiEndpoint())
        // peek leaves the intent queued, so the next line can still take it.
        Screen.waitUntil { shadowOf(debug).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(debug).nextStartedActivity.component?.className)
        // The logout clears the stored auth token.
        assertNull(GlobalContext.get().get<AuthTokenStore>().authToken)
    }
}
