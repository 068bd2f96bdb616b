/*
 * Covers the clinic intro screen, the clinic details screen and the contact actions, with the
 * signed-in patient and its back end supplied by a JUnit rule. The two screens load their data
 * from the back end, so each screen test waits for a known text before asserting. Navigation is
 * read from the intents the activities started. The last test invokes each contact action directly
 * on a Clinic built in the test, then inspects the intent it started or the clipboard.
 */
package com.valnetro.android.patient.features.clinic

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import app.clinicinfo.composables.CopyAddressAction
import app.clinicinfo.composables.DialPhoneAction
import app.clinicinfo.composables.OpenMapAction
import app.clinicinfo.composables.OpenWebsiteAction
import app.clinicinfo.composables.SendEmailAction
import app.exercise4.Clinic
import com.valnetro.android.patient.ScreenText
import com.valnetro.android.patient.SignedIn
import com.valnetro.android.patient.features.myclinicintro.MyRentaNiaActivity
import com.valnetro.android.patient.features.pellaro.PellaRoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import com.valnetro.android.patient.SignedInPatient
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The clinic intro and the clinic's details, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class ClinicTest {
    @get:Rule
    val patient = SignedInPatient()
    private val backend get() = patient.backend

    @Test
    fun theIntroWelcomesAndMoreInfoOpensTheDetails() {
        val intro = Robolectric.buildActivity(MyRentaNiaActivity::class.java).setup().get()
        // The wait's result is not checked here; the assertion that follows checks the same title
        // along with the rest.
        SignedIn.waitFor { "Welcome to Physio Seefeld" in ScreenText.of(intro) }

        val shown = ScreenText.of(intro)
        assertTrue(shown.containsAll(listOf("Welcome to Physio Seefeld", "Moving you forward", "MORE INFO", "NOT NOW")))
        // The first video by position is the 60 s welcome video.
        assertTrue("1 min" in shown)
        // MORE INFO starts the details activity and closes the intro, as the next two assertions
        // check.
        ScreenText.click(intro, "MORE INFO")

        assertEquals(PellaRoActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
        assertTrue(intro.isFinishing)
    }

    @Test
    fun notNowClosesTheIntro() {
        val intro = Robolectric.buildActivity(MyRentaNiaActivity::class.java).setup().get()
        SignedIn.waitFor { "NOT NOW" in ScreenText.of(intro) }
        ScreenText.click(intro, "NOT NOW")

        assertTrue(intro.isFinishing)
    }

    @Test
    fun theDetailsShowTheClinicAndItsVideos() {
        val details = Robolectric.buildActivity(PellaRoActivity::class.java).setup().get()
        SignedIn.waitFor { "Physio Seefeld" in ScreenText.of(details) }

        val shown = ScreenText.of(details)
        assertTrue(shown.containsAll(listOf(
            "Physio Seefeld", "Seefeldstrasse 101, 8008 Zürich, Switzerland", "+41 44 555 00 00",
            "https://physio-seefeld.example", "info@physio-seefeld.example", "Welcome to Physio Seefeld", "Your first week",
        )))
        // Clicking the displayed phone number starts a dial intent carrying that number unchanged
        // as its scheme-specific part.
        ScreenText.click(details, "+41 44 555 00 00")
        val dial = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("+41 44 555 00 00", dial.data!!.schemeSpecificPart)
    }

    @Test
    fun aFailedLoadShowsTheErrorSnackbar() {
        // Shutting the back end down before building the screen makes its load fail. Either error
        // prefix is accepted.
        backend.shutdown()
        val details = Robolectric.buildActivity(PellaRoActivity::class.java).setup().get()
        SignedIn.waitFor { ScreenText.of(details).any { it.startsWith("Something went wrong") || it.startsWith("No internet") } }

        // Repeats the wait's condition, so a wait that ended without the message still fails the
        // test.
        assertTrue(ScreenText.of(details).any { it.startsWith("Something went wrong") || it.startsWith("No internet") })
    }

    /**
     * Built by position; the address has no country and the website has no scheme, which the
     * action checks below depend on.
     */
    private val clinic = Clinic(
        "Physio Seefeld", "", "", "Seefeldstrasse 101, 8008 Zürich", "+41 44 555 00 00", "", "physio-seefeld.example",
        "info@physio-seefeld.example", emptyList(),
    )

    @Test
    fun theContactActionsOpenTheMatchingApps() {
        val context = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val app = shadowOf(context)
        // Runs one action and pops the intent it started; since each pop removes it, every call
        // sees only its own intent.
        fun next(action: () -> Unit): Intent { action(); return app.nextStartedActivity }

        val map = next(OpenMapAction(clinic, context))
        assertEquals(Intent.ACTION_VIEW, map.action)
        // The address goes into a geo query percent-encoded: spaces as %20, the comma as %2C, and
        // the umlaut as its UTF-8 bytes.
        assertEquals("geo:0,0?q=Seefeldstrasse%20101%2C%208008%20Z%C3%BCrich", map.data.toString())

        val web = next(OpenWebsiteAction(clinic, context))
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("http://physio-seefeld.example", web.data.toString())

        val mail = next(SendEmailAction(clinic, context))
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        assertEquals("info@physio-seefeld.example", mail.data!!.schemeSpecificPart)

        val dial = next(DialPhoneAction(clinic, context))
        assertEquals(Intent.ACTION_DIAL, dial.action)

        // This action takes the context first, unlike the others, and is invoked directly; the
        // clip holds the address exactly as given.
        CopyAddressAction(context, clinic)()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Seefeldstrasse 101, 8008 Zürich", clipboard.primaryClip!!.getItemAt(0).text)
    }
}
