package com.valnetro.android.patient.features.dashboard

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.storage.SurveyRequestStore
import com.valnetro.android.patient.MainLooper
import com.valnetro.android.patient.Screen
import com.valnetro.android.patient.ScreenText
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.features.webview.WebViewActivity
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import com.valnetro.android.patient.SignedInPatient
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The main screen from its start against the back-end stand-in: Today's cards and the survey prompt. */
@RunWith(RobolectricTestRunner::class)
class NavigationActivityTest {
    @get:Rule
    val patient = SignedInPatient()
    private val backend get() = patient.backend
    /**
     * The key under which the survey prompt's postponement is kept in SurveyRequestStore's prefs;
     * tests write and check it directly.
     */
    private val surveyKey = "5b0c6f2e-2f4e-4d37-9a51-3c1f5d2a7e10#ps-3"

    private val surveyStore get() = GlobalContext.get().get<SurveyRequestStore>().prefs

    /**
     * The `enabled` attribute of the first seeded survey; the tests wait for it to turn false
     * after "Don't ask again" or the cross.
     */
    @Suppress("UNCHECKED_CAST")
    private val surveyEnabled get() = ((backend.seed["surveys"] as List<Map<String, Any?>>)[0]["attributes"] as Map<String, Any?>)["enabled"]

    /** Opens the main screen and waits for [until], then for the screen to settle (Today loads its survey twice). */
    private fun open(until: String): Activity {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        MainLooper.until { until in ScreenText.of(activity) }
        var last = emptyList<String>()
        var same = 0
        // Counts consecutive passes with identical texts, resetting to 0 on any change. For
        // example, a change on pass 5 restarts the count, so the wait ends only after 20 unchanged
        // passes in a row.
        MainLooper.until { ScreenText.of(activity).let { texts -> same = if (texts == last) same + 1 else 0; last = texts }; same >= 20 }
        return activity
    }

    @Test
    fun todayShowsThePlansCards() {
        val activity = open(until = "MY TRAINING")

        val texts = ScreenText.of(activity)
        // Prints the screen texts to the test output.
        println("Today: " + texts.joinToString(" | "))
        assertTrue(texts.containsAll(listOf("Today", "Week", "Chat", "More")))
        // Two of today's exercises and the one education item are left to do.
        assertEquals("2", texts[texts.indexOf("MY TRAINING") + 1])
        // Each card's open count is the text right after its heading.
        assertEquals("1", texts[texts.indexOf("EDUCATION & WELLBEING") + 1])
    }

    @Test
    fun aTabShowsItsFragmentAndBackReturnsToToday() {
        val activity = open(until = "MY TRAINING") as NavigationActivity
        val fragments = activity.supportFragmentManager

        // Fragments are hidden and shown rather than replaced, which is why Today is checked with
        // `isHidden`.
        activity.binding!!.navigationBottomNavView.selectedItemId = R.id.moreFragment
        ShadowLooper.idleMainLooper()
        assertTrue(fragments.findFragmentByTag("More")!!.isVisible)
        assertTrue(fragments.findFragmentByTag("Today")!!.isHidden)

        // The first back press from another tab returns to Today; only a second one, from Today,
        // finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertTrue(fragments.findFragmentByTag("Today")!!.isVisible)
        assertEquals(R.id.todayFragment, activity.binding!!.navigationBottomNavView.selectedItemId)
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anUnreachableBackEndShowsTheNoInternetSnackbar() {
        backend.shutdown()

        // The only check is `open`'s wait for the offline message.
        open(until = "No internet connection. Please check your connection and try again.")
    }

    @Test
    fun laterPostponesTheSurvey() {
        val activity = open(until = "Later")

        ScreenText.click(activity, "Later")

        // "Later" records the postponement locally but leaves the survey enabled on the back end.
        assertTrue(surveyStore.contains(surveyKey))
        MainLooper.until { "Later" !in ScreenText.of(activity) }
        assertEquals(true, surveyEnabled)
    }

    @Test
    fun aDayLaterTheSurveyCanBeSwitchedOff() {
        // Stores a postponement from 25 hours ago, just over a day, so the prompt offers "Don't
        // ask again".
        surveyStore.edit().putString(surveyKey, LocalDateTime.now().minusHours(25).toString()).commit()
        val activity = open(until = "Don't ask again")

        ScreenText.click(activity, "Don't ask again")

        MainLooper.until { surveyEnabled == false }
    }

    @Test
    fun theCrossOpensTheSurveyWithThePatientAndClinic() {
        val activity = open(until = "Later")

        // The prompt's second button, the cross, after "Later".
        buttons(activity).let { it[it.indexOfFirst { b -> "Later" in texts(b) } + 1] }
            .config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        val url = started.getStringExtra("EXTRA_URL")!!
        // The survey URL carries the patient's username and the percent-encoded clinic name as
        // query values.
        assertTrue(url, url.startsWith("https://surveys.example/s/knee-week-2?casparid=jonas.berger&clinicname=Physio%20Seefeld"))
        // The cross also switches the survey off and removes the prompt.
        MainLooper.until { surveyEnabled == false && "Later" !in ScreenText.of(activity) }

        // The web page screen loads the survey.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, started).setup().get()
        // The started WebViewActivity's WebView must have loaded that same URL.
        assertEquals(url, shadowOf(webView(page.window.decorView)!!).lastLoadedUrl)
    }

    /**
     * Depth-first search of the view tree; returns the first WebView found, or null.
     */
    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Collects the node's own text followed by its descendants' texts, in tree order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    /**
     * Every semantics node with the Button role, in the order Screen.nodes returns them.
     */
    private fun buttons(activity: Activity): List<SemanticsNode> =
        Screen.nodes(activity).filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }
}
