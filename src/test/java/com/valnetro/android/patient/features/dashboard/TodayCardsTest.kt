/*
 * Opens NavigationActivity against the signed-in patient's backend, after editing the seeded
 * therapy plan where a case needs it. It then runs the main looper until an expected text is
 * shown, and reads the screen's texts in order or clicks them. A card's body is read as the text
 * that comes right after its title. Taps are checked through the activity Robolectric records as
 * started next, or through the fragment that is shown. Return paths from the exercise flow are
 * driven with receiveResult on the intent the card started.
 */
package com.valnetro.android.patient.features.dashboard

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.valnetro.android.patient.MainLooper
import com.valnetro.android.patient.Screen
import com.valnetro.android.patient.ScreenText
import app.exercise4.TherapyPlan
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowActivity
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowType
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.features.addsteps.AddStepsActivity
import com.valnetro.android.patient.features.pellaro.PellaRoActivity
import com.valnetro.android.patient.features.zaltalia.ZaltaLiaSourcesActivity
import com.valnetro.android.patient.features.welcome.entrypoint.EntryActivity
import java.time.LocalDate
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import com.valnetro.android.patient.SignedInPatient
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Which card Today shows for which plan: the counts from the plan's exercises pick the card's body. */
@RunWith(RobolectricTestRunner::class)
class TodayCardsTest {
    @get:Rule
    val patient = SignedInPatient()
    /**
     * Read through the rule on each access, so it is the backend the rule set up for the running
     * test.
     */
    private val backend get() = patient.backend
    private val allDone = "You have done all your exercises for today."

    /**
     * The getter re-reads the seed each time. The tests rely on edits made before open() being
     * what the screen then loads.
     */
    @Suppress("UNCHECKED_CAST")
    private val plans get() = backend.seed["therapy_plans"] as MutableList<MutableMap<String, Any?>>

    @Suppress("UNCHECKED_CAST")
    private val days get() = plans[0]["exercise_days"] as MutableList<MutableMap<String, Any?>>

    /**
     * Ids are compared as Int through Number, so the seed may hold any numeric type. An id that is
     * not seeded makes first throw NoSuchElementException.
     */
    private fun day(id: Int) = days.first { (it["id"] as Number).toInt() == id }

    /**
     * setup runs create, start and resume. The cards load after that, so the looper is run until
     * the given text is on screen.
     */
    private fun open(until: String): Activity {
        val activity: Activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        MainLooper.until { until in ScreenText.of(activity) }
        return activity
    }

    private fun today(until: String) = ScreenText.of(open(until))

    @Test
    fun exercisesLeftShowTheirCount() {
        val texts = today(until = "MY TRAINING")

        // The text after the title is the card's body: with two exercises left today it is "2".
        assertEquals("2", texts[texts.indexOf("MY TRAINING") + 1])
        assertFalse(allDone in texts)
    }

    @Test
    fun theTrainingCardStartsTodaysFlow() {
        val activity = open(until = "MY TRAINING")

        ScreenText.click(activity, "MY TRAINING")

        // nextStartedActivity removes the intent from Robolectric's queue, so each started screen
        // can be read only once.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ExerciseFlowActivity::class.java.name, started.component!!.className)
        assertEquals(ExerciseFlowType.DAILY_FLOW, started.getSerializableExtra("extras_therapy_exercise_flow_type"))
        val plan = started.getParcelableExtra<TherapyPlan>("extras_exercise_flow_therapy_plan")!!
        assertEquals(41L, plan.planId)
        assertEquals(4, plan.exercises.size)
        assertTrue(plan.education.isEmpty())

        // The flow opens on its preparation screen.
        val flow = Robolectric.buildActivity(ExerciseFlowActivity::class.java, started).setup().get()
        MainLooper.until { "I'M READY" in ScreenText.of(flow) }
    }

    @Test
    fun afterTheFlowTheCardsLoadAgain() {
        val activity = open(until = "MY TRAINING")
        ScreenText.click(activity, "MY TRAINING")
        val started = shadowOf(activity).nextStartedActivity
        day(502)["status"] = "completed"
        day(503)["status"] = "completed"

        // Even a canceled result makes the cards load again. They pick up the two days now marked
        // completed, so the all-done text replaces the count.
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null)

        MainLooper.until { allDone in ScreenText.of(activity) }
    }

    @Test
    fun aFlowAskingForARestartOpensTheEntryAnew() {
        val activity = open(until = "MY TRAINING")
        ScreenText.click(activity, "MY TRAINING")

        // Result code 100 comes back from the flow, and the screen answers by starting the entry.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, 100, null)

        val entry = shadowOf(activity).nextStartedActivity
        assertEquals(EntryActivity::class.java.name, entry.component!!.className)
        // Masking with both flags checks that both are set, ignoring any other flags on the
        // intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, entry.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    @Test
    fun theEducationCardOpensTheWeeksEducation() {
        val activity = open(until = "EDUCATION & WELLBEING") as NavigationActivity

        ScreenText.click(activity, "EDUCATION & WELLBEING")

        // The card switches the bottom navigation to the Week tab and shows WeekEducation there.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("WeekEducation")!!.isVisible)
        assertEquals(R.id.weekFragment, activity.binding!!.navigationBottomNavView.selectedItemId)
    }

    @Test
    fun addStepsAndTheClinicBannerOpenTheirScreens() {
        val activity = open(until = "ADD STEPS")

        ScreenText.click(activity, "ADD STEPS")
        assertEquals(AddStepsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        ScreenText.click(activity, "Your therapy, with your clinic at your side")
        assertEquals(PellaRoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theWearableRowOpensTheSources() {
        val activity = open(until = "Connect wearable")

        ScreenText.click(activity, "Connect wearable")

        assertEquals(ZaltaLiaSourcesActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun allOfTodaysExercisesDoneShowTheSuccessCard() {
        // Marking both of today's days completed leaves nothing to do, so the count is replaced by
        // the all-done text.
        day(502)["status"] = "completed"
        day(503)["status"] = "completed"

        val texts = today(until = allDone)

        assertEquals(allDone, texts[texts.indexOf("MY TRAINING") + 1])
    }

    @Test
    fun aDayWithoutExercisesSaysSo() {
        // Moving both days to tomorrow, as ISO-8601 date strings, leaves today empty while the
        // training card stays.
        day(502)["date"] = LocalDate.now().plusDays(1).toString()
        day(503)["date"] = LocalDate.now().plusDays(1).toString()

        val texts = today(until = "No exercises for today.")

        assertTrue("MY TRAINING" in texts)
    }

    @Test
    fun withoutEducationItsCardHasNothingToDo() {
        // With day 504 removed, the education card shows the all-done text instead of a count.
        days.remove(day(504))

        val texts = today(until = "EDUCATION & WELLBEING")

        assertEquals(allDone, texts[texts.indexOf("EDUCATION & WELLBEING") + 1])
    }

    @Test
    fun theStepsCardNeedsAnActivityTask() {
        assertTrue("STEPS" in today(until = "STEPS"))

        (plans[0]["activity_item_tasks"] as MutableList<*>).clear()
        // STEPS will no longer appear, so the wait is on a card that still does.
        val texts = today(until = "EDUCATION & WELLBEING")

        assertFalse("STEPS" in texts)
    }

    @Test
    fun withoutAPlanTheNoPlanPanelShows() {
        plans.clear()

        val texts = today(until = "You do not have a therapy plan yet.")

        assertFalse("MY TRAINING" in texts)
    }

    @Test
    fun theNoInternetSnackbarSitsAtTheBottom() {
        val noInternet = "No internet connection. Please check your connection and try again."
        // Shutting the backend down before the screen opens makes the first load fail.
        backend.shutdown()
        val activity = open(until = noInternet)

        Screen.layOut(activity)

        // Finds the node whose Text semantics contain the snackbar message.
        val snackbar = Screen.nodes(activity).first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == noInternet } == true }
        // Walking up the parents to the last one gives the root, whose height stands for the
        // screen.
        val screen = generateSequence(snackbar) { it.parent }.last().size.height
        // The snackbar's top must lie in the lower half: on a root 1000 px high it must start
        // below 500.
        assertTrue("snackbar at ${snackbar.boundsInRoot} of $screen", snackbar.boundsInRoot.top > screen / 2)
    }
}
