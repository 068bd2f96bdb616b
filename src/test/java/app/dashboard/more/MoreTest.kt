package app.dashboard.more

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.storage.AuthTokenStore
import backend.BackendStandIn
import com.sendbird.android.ChatServer
import com.sendbird.android.SendBird
import com.valnetro.android.patient.ApiTestSupport
import com.valnetro.android.patient.ComposeKoin
import com.valnetro.android.patient.Screen
import com.valnetro.android.patient.features.auth.LoginActivity
import com.valnetro.android.patient.features.dashboard.more.profile.MyProfileActivity
import com.valnetro.android.patient.features.terms.TermsMoreActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 19: the More tab: my profile, the legal texts, app feedback to the back end, and log out (with its branches). */
@RunWith(RobolectricTestRunner::class)
class MoreTest {
    private lateinit var backend: BackendStandIn
    private lateinit var host: FragmentActivity

    @Before
    fun setUp() {
        ComposeKoin.followCurrent()
        backend = ApiTestSupport.startSignedIn()
    }

    @After
    fun tearDown() {
        ChatServer.reset()
        stopKoin()
        backend.shutdown()
    }

    /** The More tab as the main screen shows it: MoreFragment in an activity of the app's process. */
    private fun openMore(): FragmentActivity {
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MoreFragment()).commitNow()
        Screen.waitUntil { "Jonas Berger" in Screen.texts(host) }
        return host
    }

    private fun loggedOut() = shadowOf(host).nextStartedActivity?.component?.className == LoginActivity::class.java.name

    @Test
    fun myProfileAndTheLegalTextsOpenTheirScreens() {
        openMore()
        Screen.click(host, "My profile")
        assertEquals(MyProfileActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
        Screen.click(host, "Legal")
        assertEquals(TermsMoreActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
    }

    @Test
    fun appFeedbackIsPosted() {
        openMore()
        Screen.click(host, "Send feedback")
        Screen.type(host, "Write your feedback here", "The timer is great")
        Screen.click(host, "SEND")

        Screen.waitUntil { backend.userFeedbacks.isNotEmpty() }
        val payload = backend.userFeedbacks.single().toString()
        assertTrue(payload, "The timer is great" in payload && "5b0c6f2e-2f4e-4d37-9a51-3c1f5d2a7e10" in payload)
        Screen.waitUntil { "Write your feedback here" !in Screen.texts(host) }
    }

    @Test
    fun logoutWithoutChatClearsTheSessionAndOpensLogin() {
        openMore()
        val cached = File(host.cacheDir, "thumbnail.png").apply { writeText("x") }

        Screen.click(host, "Log out")

        Screen.waitUntil { host.isFinishing }
        assertTrue(loggedOut())
        assertNull(GlobalContext.get().get<AuthTokenStore>().authToken)
        assertFalse(cached.exists())
        assertTrue(backend.requests.any { it.contains("revoke") })
    }

    @Test
    fun logoutWithChatConnectedDisconnectsFirst() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        ChatServer.createUser("patient-1", "Jonas", "session-1")
        context.getSharedPreferences("messaging", Context.MODE_PRIVATE).edit()
            .putString("messaging_user_id", "patient-1")
            .putString("messaging_primary_group", "group-1")
            .commit()
        SendBird.init("app-1", context)
        SendBird.connect("patient-1", "session-1") { _, _ -> }
        SendBird.registerPushTokenForCurrentUser("push-1") { _, _ -> }
        openMore()
        assertEquals(SendBird.ConnectionState.OPEN, SendBird.getConnectionState())

        Screen.click(host, "Log out")

        Screen.waitUntil { host.isFinishing }
        assertTrue(loggedOut())
        assertEquals(SendBird.ConnectionState.CLOSED, SendBird.getConnectionState())
        assertTrue(ChatServer.getPushTokens("patient-1").isEmpty())
        assertNull(context.getSharedPreferences("messaging", Context.MODE_PRIVATE).getString("messaging_primary_group", null))
    }
}
