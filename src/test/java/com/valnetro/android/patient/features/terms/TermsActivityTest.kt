/*
 * Starts the test backend with a patient who has accepted neither set of terms and has no chat
 * group, signs in, and opens EntryActivity, which must start TermsActivity. openTerms drives that
 * hand-off and waits for the terms text. The tests then tick the box and press NEXT, or follow the
 * links. Results are read from the next started activity, the backend's recorded requests, and the
 * terms read back from the server through GetTermsUseCase.
 */
package com.valnetro.android.patient.features.terms

import com.valnetro.android.patient.SignedIn
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.exercise4.Terms
import app.network.BackendTestSupport
import app.usecases.GetTermsUseCase
import backend.BackendStandIn
import com.valnetro.android.patient.ComposeKoin
import com.valnetro.android.patient.ScreenText
import com.valnetro.android.patient.features.welcome.entrypoint.EntryActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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

/** The terms job: a patient who has not accepted the terms is sent to them by the entry and accepts them. */
@RunWith(RobolectricTestRunner::class)
class TermsActivityTest {
    /**
     * Set in setUp before anything else uses it, and shut down after each test.
     */
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        ComposeKoin.followCurrent()
        backend = BackendTestSupport.start()
        // A patient without chat (so the entry routes without the chat connection) who has not
        // accepted the terms yet.
        @Suppress("UNCHECKED_CAST")
        (backend.seed["messaging_tokens"] as MutableMap<String, Any?>)["primary_group"] = ""
        // With both acceptance flags false, the entry routes the patient to TermsActivity, as
        // openTerms asserts.
        @Suppress("UNCHECKED_CAST")
        (backend.seed["profile"] as MutableMap<String, Any?>).putAll(mapOf("accepted_caspar_terms" to false, "accepted_clinic_terms" to false))
        // Signs in only after both seed edits are made.
        SignedIn.asPatient()
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }


    /**
     * Blocks on the first value that GetTermsUseCase's flow emits, giving the terms as the server
     * now holds them.
     */
    private fun termsOnServer(): Terms = runBlocking { GetTermsUseCase().getTerms().first() }

    private fun openTerms(): TermsActivity {
        val entry = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
        var next: Intent? = null
        // nextStartedActivity removes the intent from the queue, so the lambda keeps it in next as
        // soon as it is found. waitFor's Boolean shows whether it came in time.
        assertTrue(SignedIn.waitFor { shadowOf(entry).nextStartedActivity?.also { next = it } != null })
        assertEquals(TermsActivity::class.java.name, next!!.component!!.className)
        // The terms screen is built from the entry's own intent.
        val terms = Robolectric.buildActivity(TermsActivity::class.java, next).setup().get()
        // The terms load asynchronously, and the checkbox label only appears once they have
        // loaded.
        assertTrue(SignedIn.waitFor { terms.hasLoadedTerms() })
        return terms
    }

    private fun TermsActivity.hasLoadedTerms() = ScreenText.of(this).contains("I accept the terms")

    @Test
    fun theEntrySendsToTheTermsAndAcceptingGoesBackToTheEntry() {
        val terms = openTerms()

        ScreenText.click(terms, "I accept the terms")
        ScreenText.click(terms, "NEXT")

        var next: Intent? = null
        // The same capture as in openTerms, here for the entry started after acceptance.
        assertTrue(SignedIn.waitFor { shadowOf(terms).nextStartedActivity?.also { next = it } != null })
        assertEquals(EntryActivity::class.java.name, next!!.component!!.className)
        assertTrue(terms.isFinishing)
        // Both acceptances are sent as separate PUT requests. containsAll ignores their order and
        // any other requests.
        assertTrue(backend.requests.containsAll(listOf("PUT /api/terms/caspar/acceptance", "PUT /api/terms/clinic/acceptance")))
        val onServer = termsOnServer()
        // Reading the terms back checks that both flags were stored on the server.
        assertTrue(onServer.acceptedCasparTerms && onServer.acceptedClinicTerms)
    }

    @Test
    fun nextIsEnabledOnlyWhenCheckedAndOnline() {
        val terms = openTerms()
        // NEXT stays disabled until the box is ticked.
        assertFalse(ScreenText.isEnabled(terms, "NEXT"))
        ScreenText.click(terms, "I accept the terms")
        assertTrue(ScreenText.isEnabled(terms, "NEXT"))

        val connectivity = terms.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // This screen is built after going offline and without an intent, so NEXT stays disabled
        // even once the box is ticked.
        val offline = Robolectric.buildActivity(TermsActivity::class.java).setup().get()
        ScreenText.click(offline, "I accept the terms")
        assertFalse(ScreenText.isEnabled(offline, "NEXT"))
    }

    @Test
    fun aFailedAcceptanceShowsTheNoInternetSnackbarAndStays() {
        val terms = openTerms()
        ScreenText.click(terms, "I accept the terms")
        // Shutting the backend down after ticking makes only the acceptance request fail.
        backend.shutdown()
        ScreenText.click(terms, "NEXT")

        assertTrue(SignedIn.waitFor { ScreenText.of(terms).contains("No internet connection. Please check your connection and try again.") })
        // Null means no screen was started, so the patient stays on the terms.
        assertEquals(null, shadowOf(terms).nextStartedActivity)
    }

    private fun opened(activity: android.app.Activity): List<String> {
        // Takes the started intent, checks that it opens TermsDetailActivity, and returns that
        // screen's texts, title first and body next.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TermsDetailActivity::class.java.name, next.component!!.className)
        return ScreenText.of(Robolectric.buildActivity(TermsDetailActivity::class.java, next).setup().get())
    }

    @Test
    fun theLinksAndTheLegalListOpenTheirTexts() {
        val terms = openTerms()
        // The description is found by its opening words, and the ClickableSpans in its text are
        // its links.
        val description = terms.window.decorView.findTextView { it.text.startsWith("Please read") }
        val links = (description.text as Spanned).getSpans(0, description.text.length, ClickableSpan::class.java)
        // The first link opens the clinic's terms, shown under "Terms of use".
        links[0].onClick(description)
        assertEquals(listOf("Terms of use", termsOnServer().clinicTermsText), opened(terms))

        val more = Robolectric.buildActivity(TermsMoreActivity::class.java).setup().get()
        // This screen loads the terms too, and its progress view is gone once they are shown.
        assertTrue(SignedIn.waitFor { more.binding.termsMoreProgress.visibility == View.GONE })
        more.binding.termsMoreRelease.performClick()
        assertEquals(listOf("Release of medical information", termsOnServer().casparTermsText), opened(more))
        more.binding.termsMorePrivacy.performClick()
        // The privacy page's body begins with this prefix followed by a name.
        assertTrue(opened(more)[1].startsWith("Privacy policy of "))
    }

    private fun View.findTextView(match: (TextView) -> Boolean): TextView {
        if (this is TextView && match(this)) return this
        // Searches depth-first, in child order. The return inside runCatching returns the first
        // match from the whole function, and a child whose search throws, as it does when nothing
        // matches, is skipped.
        if (this is ViewGroup) for (i in 0 until childCount) runCatching { return getChildAt(i).findTextView(match) }
        // Reached when neither this view nor any of its children matches.
        throw NoSuchElementException()
    }
}
