package com.valnetro.android.patient.features.welcome.entrypoint

import android.content.Intent
import app.network.BackendTestSupport
import app.patient.repositories.AuthRepository
import backend.BackendStandIn
import com.valnetro.android.patient.ComposeKoin
import com.valnetro.android.patient.features.auth.password.UpdatePasswordType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The launcher's routing for a logged-in patient, as the profile from the stand-in decides. */
@RunWith(RobolectricTestRunner::class)
class EntryActivityTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        ComposeKoin.followCurrent()
        backend = BackendTestSupport.start()
        // A patient without chat, so the routing runs without the chat connection.
        @Suppress("UNCHECKED_CAST")
        (backend.seed["messaging_tokens"] as MutableMap<String, Any?>)["primary_group"] = ""
        runBlocking { GlobalContext.get().get<AuthRepository>().login("jonas.berger", "Knee-Plan-2024").first() }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    @Suppress("UNCHECKED_CAST")
    private val profile get() = backend.seed["profile"] as MutableMap<String, Any?>

    private fun route(): Intent {
        val entry = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
        repeat(100) {
            ShadowLooper.idleMainLooper()
            shadowOf(entry).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("the entry started nothing")
    }

    @Test
    fun aPatientWithEverythingAcceptedGoesToTheMainScreen() {
        assertEquals("com.valnetro.android.patient.features.dashboard.NavigationActivity", route().component!!.className)
    }

    @Test
    fun termsNotAcceptedGoToTheTerms() {
        profile["accepted_clinic_terms"] = false
        profile["password_reset"] = true

        assertEquals("com.valnetro.android.patient.features.terms.TermsActivity", route().component!!.className)
    }

    @Test
    fun aPasswordResetForcesTheChange() {
        profile["password_reset"] = true

        val intent = route()

        assertEquals("com.valnetro.android.patient.features.auth.password.UpdatePasswordActivity", intent.component!!.className)
        assertEquals(UpdatePasswordType.FORCE, intent.getSerializableExtra("extras_therapy_update_password_type"))
    }
}
