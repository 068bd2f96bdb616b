package com.valnetro.android.patient.features.addsteps

import android.app.Activity
import addsteps.ui.SelectableDateValidator
import app.conversion.ConversionRuleDao
import app.exercise4.TherapyPlan
import com.valnetro.android.patient.Screen
import com.valnetro.android.patient.ScreenText
import com.valnetro.android.patient.SignedIn
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Adding steps as the steps card opens it, against the back-end stand-in: an entry in minutes is
 * converted to steps and saved for today; letters and too big numbers are refused; leaving with
 * entries asks first.
 */
@RunWith(RobolectricTestRunner::class)
class AddStepsActivityTest {
    @get:Rule
    val patient = SignedInPatient()
    private val backend get() = patient.backend

    /** The three inputs in screen order: minutes, steps, kilometres. */
    private fun type(activity: Activity, field: Int, text: String) {
        val input = Screen.nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }[field]
        input.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        // Ten short idles let the conversion into the other fields run before the caller reads the
        // screen.
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    /** The bar's buttons (after the date row): back, then save. */
    private fun clickBar(activity: Activity, button: Int) {
        // These are the clickable nodes that are not fields. The bar's two buttons come last in
        // layout order, so takeLast(2) isolates them.
        Screen.nodes(activity).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsActions.SetText) == null }
            .takeLast(2)[button].config[SemanticsActions.OnClick].action!!()
        ShadowLooper.idleMainLooper()
    }

    private fun open(): Activity {
        val activity = Robolectric.buildActivity(AddStepsActivity::class.java).setup().get()
        // The screen converts with the rules stored when the first entry is made.
        SignedIn.waitFor {
            // The GET shows the screen has loaded its results, and the DAO check shows that the
            // conversion rules are stored.
            backend.requests.any { it.startsWith("GET /api/activity_item_results") } &&
                runBlocking { GlobalContext.get().get<ConversionRuleDao>().getAll() }.isNotEmpty()
        }
        return activity
    }

    @Test
    fun tenMinutesAreSavedAsTwelveHundredStepsForToday() {
        val activity = open()
        assertTrue(ScreenText.of(activity).containsAll(listOf("Add steps", "DATE", "Minutes", "Steps", "Kilometres")))

        // Ten minutes in the first field make the screen show 1200 steps and 1 kilometre.
        type(activity, 0, "10")
        SignedIn.waitFor { "1200" in ScreenText.of(activity) }
        assertTrue(ScreenText.of(activity).containsAll(listOf("10", "1200", "1")))

        // Index 1 is save, which finishes with RESULT_OK after posting the result for task 71.
        clickBar(activity, 1)
        SignedIn.waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue("POST /api/activity_item_tasks/71/results" in backend.requests)
    }

    @Test
    fun lettersAndTooBigNumbersAreRefused() {
        val activity = open()

        // The letter entry never shows. A number over the limit shows an error, save is refused
        // and no POST is sent.
        type(activity, 1, "12a")
        assertFalse("12a" in ScreenText.of(activity))

        type(activity, 1, "3000000000")
        assertTrue("This number is too big." in ScreenText.of(activity))
        clickBar(activity, 1)
        assertFalse(activity.isFinishing)
        assertFalse(backend.requests.any { it.startsWith("POST /api/activity_item_tasks") })
    }

    @Test
    fun saveWithoutStepsAsksForMore() {
        val activity = open()
        clickBar(activity, 1)

        assertTrue("Please enter a number greater than 0." in ScreenText.of(activity))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun leavingWithEntriesAsksBeforeDiscarding() {
        val activity = open()
        type(activity, 2, "3")
        // Back with an entry opens a confirmation dialog instead of finishing, and its positive
        // button then finishes.
        clickBar(activity, 0)

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(activity.isFinishing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun onlyDaysOfThePlansCurrentWeekUpToNowCanBePicked() {
        // The picker hands a day over as the device's date at UTC midnight; in a zone where the
        // date is not UTC's, today is still today. Week 3 of a plan that started 16 days ago began 2 days ago.
        val utcHour = LocalTime.now(ZoneOffset.UTC).hour
        // The default zone is JVM-wide, so it is restored in finally.
        val zone = TimeZone.getDefault()
        // Etc names invert the sign. At 15:00 UTC, Etc/GMT-14 is 05:00 the next day, and at 08:00
        // UTC, Etc/GMT+12 is 20:00 the day before, so the local date always differs from UTC's.
        TimeZone.setDefault(TimeZone.getTimeZone(if (utcHour >= 12) "Etc/GMT-14" else "Etc/GMT+12"))
        try {
            val today = LocalDate.now()
            // The plan started 16 days ago, so week 3 covers days 14 to 20 after the start, from 2
            // days ago to 4 days ahead.
            val plan = TherapyPlan(
                41, "knee", 0, "p", "Knee", today.minusDays(16), today.plusDays(30), true, 3, "active",
                emptyList(), emptyList(), emptyList(),
            )
            val validator = SelectableDateValidator(plan)
            fun day(date: LocalDate) = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

            // Three days back is still week 2 and tomorrow is in the future, so both are refused.
            assertFalse(validator.isValid(day(today.minusDays(3))))
            assertTrue(validator.isValid(day(today.minusDays(2))))
            assertTrue(validator.isValid(day(today)))
            assertFalse(validator.isValid(day(today.plusDays(1))))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
