/*
 * Checks the password-change screen in two modes: forced (FORCE, opened by EntryActivity or
 * directly) and requested (opened from MoreFragment). Each test runs against a signed-in patient
 * whose messaging group is emptied before sign-in. `submit` fills the fields and presses the
 * button; the current-password field is skipped when `old` is null. `awaitSuccess` waits for the
 * confirmation text, then advances the main looper far enough for it to time out. Results are read
 * back from the back end's stored password, its request log, the started intent and the finishing
 * state.
 */
package com.valnetro.android.patient.features.auth.password

import com.valnetro.android.patient.SignedIn
import android.content.Intent
import app.network.BackendTestSupport
import androidx.fragment.app.FragmentActivity
import app.dashboard.more.MoreFragment
import app.patient.repositories.AuthRepository
import app.storage.AuthTokenStore
import backend.BackendStandIn
import com.valnetro.android.patient.ComposeKoin
import com.valnetro.android.patient.ScreenText
import com.valnetro.android.patient.features.welcome.entrypoint.EntryActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowLooper

/** The password change, forced by the entry and asked for by the patient, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class UpdatePasswordActivityTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        ComposeKoin.followCurrent()
        backend = BackendTestSupport.start()
        // A patient without chat, so the entry routes without the chat connection.
        @Suppress("UNCHECKED_CAST")
        (backend.seed["messaging_tokens"] as MutableMap<String, Any?>)["primary_group"] = ""
        // Signs in only after the seed edit above, so the signed-in state is built from the edited
        // seed.
        SignedIn.asPatient()
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }


    private fun open(type: UpdatePasswordType): UpdatePasswordActivity {
        // The password type travels as an intent extra under this literal key, so the activity is
        // built with it already in its intent.
        val intent = Intent(GlobalContext.get().get<android.content.Context>(), UpdatePasswordActivity::class.java)
            .putExtra("extras_therapy_update_password_type", type)
        return Robolectric.buildActivity(UpdatePasswordActivity::class.java, intent).setup().get()
    }

    private fun UpdatePasswordActivity.submit(old: String?, new: String, confirm: String) {
        if (old != null) ScreenText.type(this, "Current password", old)
        ScreenText.type(this, "New password", new)
        ScreenText.type(this, "Confirm new password", confirm)
        ScreenText.click(this, "Change password")
    }

    /** The change the patient asks for, opened from More once it shows the patient's profile. */
    private fun openFromMore(): UpdatePasswordActivity {
        // A bare FragmentActivity hosts MoreFragment. `commitNow` attaches the fragment before the
        // wait starts instead of on a later looper pass.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MoreFragment()).commitNow()
        // Clicking before the profile text has loaded would find no "Change password" entry to
        // press.
        assertTrue(SignedIn.waitFor { "Jonas Berger" in ScreenText.of(host) })
        ScreenText.click(host, "Change password")
        // Robolectric does not launch started activities by itself, so the intent MoreFragment
        // started is replayed into a newly built UpdatePasswordActivity.
        return Robolectric.buildActivity(UpdatePasswordActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /** Waits for the success bar, then lets it time out. */
    private fun UpdatePasswordActivity.awaitSuccess() {
        assertTrue(SignedIn.waitFor { ScreenText.of(this).contains("Your password has been changed.") })
        // Advances the main looper five seconds, past the confirmation's display time. The
        // navigation and finishing checks after each call therefore run only once it has gone.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
    }

    @Test
    fun theEntryForcesTheChangeWhichReachesTheStandInAndGoesOnToTheEntry() {
        // A profile flagged for a password reset makes EntryActivity start this screen instead of
        // its usual route.
        @Suppress("UNCHECKED_CAST")
        (backend.seed["profile"] as MutableMap<String, Any?>)["password_reset"] = true
        val entry = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
        var next: Intent? = null
        assertTrue(SignedIn.waitFor { shadowOf(entry).nextStartedActivity?.also { next = it } != null })
        val screen = Robolectric.buildActivity(UpdatePasswordActivity::class.java, next).setup().get()
        // In the forced flow there is no current-password field, which is why `submit` is called
        // with null here.
        assertFalse(ScreenText.of(screen).contains("Current password"))

        screen.submit(null, "Fresh-Knee-2025", "Fresh-Knee-2025")
        screen.awaitSuccess()

        assertEquals("Fresh-Knee-2025", backend.password("jonas.berger"))
        // After a forced change the screen goes on to EntryActivity and closes itself.
        assertEquals(EntryActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aChangeAskedForInMoreChecksTheCurrentPasswordKeepsThePatientSignedInAndGoesBack() {
        val screen = openFromMore()

        screen.submit("Knee-Plan-2024", "Fresh-Knee-2025", "Fresh-Knee-2025")
        screen.awaitSuccess()

        assertEquals("Fresh-Knee-2025", backend.password("jonas.berger"))
        // A requested change only closes the screen: nothing is started, and the stored token
        // survives.
        assertNull(shadowOf(screen).nextStartedActivity)
        assertTrue(screen.isFinishing)
        assertNotNull(GlobalContext.get().get<AuthTokenStore>().authToken)
        // Logs in again with the new password; `first()` takes the flow's first emission, so a
        // failed login would make the test fail.
        runBlocking { GlobalContext.get().get<AuthRepository>().login("jonas.berger", "Fresh-Knee-2025").first() }
    }

    @Test
    fun newAndConfirmMustMatchAndHaveEightCharacters() {
        val screen = open(UpdatePasswordType.FORCE)

        screen.submit(null, "Fresh-Knee-2025", "Fresh-Knee-2026")
        // Mismatched entries put the mismatch message twice into the screen text.
        assertEquals(2, ScreenText.of(screen).count { it == "The passwords do not match." })

        // Seven characters, one below the eight the test name requires, and equal in both fields,
        // so only the length rule can fail.
        screen.submit(null, "Short-7", "Short-7")
        assertEquals(2, ScreenText.of(screen).count { it == "The password is too short." })

        // Neither rejected submission reached the password endpoint, and the seeded password is
        // unchanged.
        assertFalse(backend.requests.any { it.startsWith("PUT /api/password") })
        assertEquals("Knee-Plan-2024", backend.password("jonas.berger"))
    }

    @Test
    fun aRequestedChangeNeedsTheRightCurrentPassword() {
        val screen = openFromMore()

        // An empty current password is rejected on the screen itself, with its own message.
        screen.submit("", "Fresh-Knee-2025", "Fresh-Knee-2025")
        assertTrue(ScreenText.of(screen).contains("Please enter your current password."))

        screen.submit("not-the-password", "Fresh-Knee-2025", "Fresh-Knee-2025")
        // A wrong current password is only known after the back end answers, hence the wait. The
        // screen stays open afterwards.
        assertTrue(SignedIn.waitFor { ScreenText.of(screen).contains("This password is not valid.") })
        assertEquals("Knee-Plan-2024", backend.password("jonas.berger"))
        assertFalse(screen.isFinishing)
    }
}
