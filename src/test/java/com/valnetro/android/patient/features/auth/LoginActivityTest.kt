package com.valnetro.android.patient.features.auth

import com.valnetro.android.patient.SignedIn
import app.network.BackendTestSupport
import app.storage.AuthTokenStore
import backend.BackendStandIn
import com.valnetro.android.patient.ComposeKoin
import com.valnetro.android.patient.ScreenText
import com.valnetro.android.patient.features.welcome.entrypoint.EntryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import android.net.ConnectivityManager
import android.content.Context

/** The login job through LoginActivity, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        ComposeKoin.followCurrent()
        backend = BackendTestSupport.start()
    }

    @After
    fun tearDown() {
        // Stopping Koin clears the global context, so the next test's setUp does not find this
        // test's graph still registered.
        stopKoin()
        backend.shutdown()
    }

    /**
     * Builds a new LoginActivity on every call, so field contents never carry over between
     * submissions within a test.
     */
    private fun submit(username: String, password: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        ScreenText.type(login, "Email or patient ID", username)
        ScreenText.type(login, "Password", password)
        ScreenText.click(login, "Log in")
        // The wait ends on whichever comes first: an activity start, or a text with either error
        // prefix. The started intent is copied into `started` inside `also` because Robolectric's
        // nextStartedActivity removes the intent from the queue, so a second read would return
        // null.
        SignedIn.waitFor { shadowOf(login).nextStartedActivity?.also { started = it } != null || ScreenText.of(login).any { it.startsWith("Wrong") || it.startsWith("This account") } }
        return login
    }

    /**
     * Set only by `submit`; it stays null when the login ended on an error message instead of
     * starting a screen.
     */
    private var started: android.content.Intent? = null


    /**
     * Looked up on each access from the current global Koin graph, which is replaced in every
     * test's setUp.
     */
    private val tokens get() = GlobalContext.get().get<AuthTokenStore>()

    @Test
    fun aPatientLogsInAndGoesBackToTheEntry() {
        val login = submit("jonas.berger", "Knee-Plan-2024")

        assertEquals(EntryActivity::class.java.name, started!!.component!!.className)
        assertTrue(login.isFinishing)
        assertNotNull(tokens.authToken)
    }

    @Test
    fun thePasswordIsSentAsTypedWithItsSpaces() {
        // Rewrites the first seeded user's stored password to carry a leading and a trailing
        // space. The login then succeeds only if the typed value reaches the back end untrimmed.
        @Suppress("UNCHECKED_CAST")
        (backend.seed["users"] as List<MutableMap<String, Any?>>)[0]["password"] = " Knee-Plan-2024 "

        submit("jonas.berger", " Knee-Plan-2024 ")

        assertNotNull(tokens.authToken)
    }

    @Test
    fun aWrongPasswordShowsItsMessage() {
        val login = submit("jonas.berger", "wrong")

        assertTrue(ScreenText.of(login).contains("Wrong username or password."))
        assertNull(tokens.authToken)
    }

    @Test
    fun aTherapistIsToldTheAccountIsNotAPatients() {
        // Valid credentials of a non-patient account: the screen must show the rejection text and
        // store no token.
        val login = submit("dr.kim", "Therapist-2024")

        assertTrue(ScreenText.of(login).contains("This account cannot be used in the patient app."))
        assertNull(tokens.authToken)
    }

    @Test
    fun theButtonStaysDisabledWithEmptyFieldsOrOffline() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertFalse(ScreenText.isEnabled(login, "Log in"))
        ScreenText.type(login, "Email or patient ID", "jonas.berger")
        ScreenText.type(login, "Password", "Knee-Plan-2024")
        assertTrue(ScreenText.isEnabled(login, "Log in"))

        // Robolectric's shadow can make the ConnectivityManager report no active network. A second
        // activity is built after that change, and the offline assertions are made on it.
        val connectivity = login.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val offline = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        ScreenText.type(offline, "Email or patient ID", "jonas.berger")
        ScreenText.type(offline, "Password", "Knee-Plan-2024")
        assertFalse(ScreenText.isEnabled(offline, "Log in"))
        assertTrue(ScreenText.of(offline).contains("No internet connection"))
    }
}
