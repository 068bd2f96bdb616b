/*
 * Runs ExerciseFlowActivity against the backend started by ExerciseFlowTestSupport::start,
 * entering it three ways: from Today's training card, from a single-exercise intent, and from a
 * resume intent like the one the entry sends. Each test waits on the flow's nav destination and
 * screen texts, and moves the clock with advanceUntil or advance. The tests walk the screens in
 * order: preparation, info, countdown, execution, then rest or completion. Results are read as
 * copies of the backend's posted exercise results, and local progress is read from
 * ExecutionStateDao.
 */
package com.valnetro.android.patient.features.therapy.exercise

import android.content.Intent
import app.exercise2.ExecutionStateDao
import com.valnetro.android.patient.ScreenText
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.features.dashboard.NavigationActivity
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowTestSupport.advanceUntil
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowTestSupport.click
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowTestSupport.clickInDialog
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowTestSupport.navHostDestination
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowTestSupport.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import com.valnetro.android.patient.SignedInPatient
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** The three ways into the exercise flow, each run on the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class ExerciseFlowActivityTest {
    @get:Rule
    val patient = SignedInPatient(ExerciseFlowTestSupport::start)
    /**
     * Read through the rule on each access, so it gives the running test's backend.
     */
    private val backend get() = patient.backend

    /**
     * Returns the controller rather than the activity, so a test can drive the lifecycle later, as
     * the resume test does with pause.
     */
    private fun open(intent: Intent): ActivityController<ExerciseFlowActivity> =
        Robolectric.buildActivity(ExerciseFlowActivity::class.java, intent).setup()

    private fun texts(activity: ExerciseFlowActivity) = ScreenText.of(activity)

    /** From the info screen of an exercise with its extra note to the running execution. */
    private fun startExercise(activity: ExerciseFlowActivity, title: String, withNote: Boolean) {
        // The info screen must show the title and START before Start is clicked. With withNote
        // set, a dialog has to be confirmed with Continue before the countdown.
        waitFor("the info screen of $title") { texts(activity).contains(title) && texts(activity).contains("START") }
        click(activity, "Start")
        if (withNote) clickInDialog("Continue")
        waitFor("the countdown") { navHostDestination(activity) == R.id.countdownFragment }
        // The countdown runs on the advanced clock, and the execution fragment follows it.
        advanceUntil("the execution", 12_000) { navHostDestination(activity) == R.id.exerciseExecutionFragment }
        // The video starts playing (in real time), then the first set runs.
        waitFor("the first set of $title") { texts(activity).contains(title) }
    }

    /**
     * Copies the backend's exercise results while holding its monitor, so a test checks a snapshot
     * that later posts do not change.
     */
    private val results get() = synchronized(backend) { backend.exerciseResults.toList() }

    @Test
    fun dailyFlowFromTodaysCardPostsTheFirstExerciseGoesOnWithTheNextAndTodayCountsItDone() {
        val today = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        waitFor("Today's training card") { "MY TRAINING" in ScreenText.of(today) }
        // Today starts with two exercises left.
        assertEquals("2", ScreenText.of(today).let { it[it.indexOf("MY TRAINING") + 1] })
        ScreenText.click(today, "MY TRAINING")
        val started = shadowOf(today).nextStartedActivity
        // The flow is opened from the very intent the card started.
        val activity = open(started).get()
        waitFor("the preparation") { texts(activity).contains("9 min") }
        click(activity, "I'm ready")
        startExercise(activity, "Squats", withNote = true)

        advanceUntil("the completion", 200_000) { navHostDestination(activity) == R.id.exerciseCompletionFragment }
        waitFor("the remaining exercises") { texts(activity).contains("One exercise left for today.") }
        // Once the first exercise completes, exactly one result is posted, for configuration 301,
        // and it has a finish time.
        val result = results.single()
        assertEquals(301L, (result["exercise_config_id"] as Number).toLong())
        assertTrue(result["finished_at"] != null)

        click(activity, "Continue")
        // Continue leads to the next exercise's info screen, not to the end of the flow.
        waitFor("the next exercise") { texts(activity).contains("Heel slides") && navHostDestination(activity) == R.id.exerciseInfoFragment }

        // Back on Today, one exercise is left.
        shadowOf(today).receiveResult(started, android.app.Activity.RESULT_CANCELED, null)
        // Returning a canceled result to Today reloads its cards, and the count goes from "2" to
        // "1".
        waitFor("one exercise left on Today") { ScreenText.of(today).let { it[it.indexOf("MY TRAINING") + 1] } == "1" }
    }

    @Test
    fun singleExerciseFromTheListPostsItsResultAndCloses() {
        // SINGLE with one configuration id runs just that exercise.
        val intent = ExerciseFlowTestSupport.flowIntent(ExerciseFlowTestSupport.plan(), ExerciseFlowType.SINGLE, 302L)
        val activity = open(intent).get()
        waitFor("the preparation") { texts(activity).contains("I'M READY") }
        click(activity, "I'm ready")
        startExercise(activity, "Heel slides", withNote = false)
        // Half of 2 sets of 300 s and a 20 s pause is not reached within the first set's 30 s.
        ExerciseFlowTestSupport.advance(30_000)
        assertTrue(results.isEmpty())

        // After completion, exactly one result, for 302, has been posted.
        advanceUntil("the completion", 700_000) { navHostDestination(activity) == R.id.exerciseCompletionFragment }
        assertEquals(listOf(302L), results.map { (it["exercise_config_id"] as Number).toLong() })
        click(activity, "Finish")
        // Finish ends the activity.
        waitFor("the flow to close") { activity.isFinishing }
    }

    @Test
    fun entryResumesAnUnfinishedDailyFlowAtTheExerciseLeft() {
        val plan = ExerciseFlowTestSupport.plan()
        val first = open(ExerciseFlowTestSupport.flowIntent(plan, ExerciseFlowType.DAILY_FLOW))
        waitFor("the preparation") { texts(first.get()).contains("9 min") }
        click(first.get(), "I'm ready")
        startExercise(first.get(), "Squats", withNote = true)
        // Advancing only until a result exists stops the exercise half done.
        advanceUntil("the half-way result", 200_000) { results.isNotEmpty() }
        // The local execution states are read from the DAO in the Koin context.
        val dao = GlobalContext.get().get<ExecutionStateDao>()
        waitFor("the half-done exercise to leave the local state") {
            // The wait holds until no state for 301 is left and none is active, so the later
            // resume starts at the next exercise.
            runBlocking { dao.getAll() }.none { it.exerciseConfigurationId == 301L } && !runBlocking { dao.getAll() }.any { it.active }
        }
        ExerciseFlowTestSupport.advance(2_000)

        // Leaving the app ends the flow and activates the next exercise.
        first.pause()
        assertTrue(first.get().isFinishing)
        waitFor("the next exercise to be activated") { runBlocking { dao.getAll() }.any { it.active } }
        val states = runBlocking { dao.getAll() }
        // Only 302 is left, and its id goes into the resume intent below.
        assertEquals(listOf(302L), states.map { it.exerciseConfigurationId })

        // What the entry sends for it
        val resume = ExerciseFlowTestSupport.flowIntent(plan, ExerciseFlowType.DAILY_FLOW, *states.map { it.exerciseConfigurationId }.toLongArray())
            .putExtra("extras_start_from_prep_screen", true)
            .putExtra("extras_restored_exercise", true)
        // With the restore extras, the resumed flow opens on the info screen of the exercise that
        // is left, without the preparation.
        val resumed = open(resume).get()
        waitFor("the info screen of the exercise left") { texts(resumed).contains("Heel slides") }
        assertEquals(R.id.exerciseInfoFragment, navHostDestination(resumed))
    }

    @Test
    fun settingsChosenOnTheInfoScreenAreSavedAndMirrorModeRunsASetToItsRest() {
        // With the preparation flag, the flow lands straight on Squats' info screen, where
        // SETTINGS is shown.
        val intent = ExerciseFlowTestSupport.flowIntent(ExerciseFlowTestSupport.plan(), ExerciseFlowType.SINGLE, 301L)
            .putExtra("extras_start_from_prep_screen", true)
        val activity = open(intent).get()
        waitFor("the info screen") { texts(activity).contains("Squats") && texts(activity).contains("SETTINGS") }
        click(activity, "Settings")
        // The settings fragment is ready once its SLOW speed option is shown.
        waitFor("the settings") { navHostDestination(activity) == R.id.exerciseSettingsFragment && texts(activity).contains("SLOW") }
        click(activity, "Slow")
        click(activity, "Mirror mode")
        // The record switch is waited for only after mirror mode is turned on.
        waitFor("the record switch") { texts(activity).contains("Record exercise") }
        click(activity, "Record exercise")
        click(activity, "Save")

        // Saving leads back to the info screen.
        waitFor("the way back") { navHostDestination(activity) == R.id.exerciseInfoFragment }
        val prefs = GlobalContext.get().get<app.storage.CasparPrefs>()
        assertEquals(ExerciseSpeed.Slow, prefs.getExerciseSpeed())
        // Mirror mode is read from the raw preferences under MIRROR_ENABLED with false as the
        // default, so a missing value fails.
        assertEquals(true, prefs.prefs.getBoolean("MIRROR_ENABLED", false))
        assertEquals(true, prefs.isRecordEnabled())

        // The set runs beside the camera's preview, then the rest comes.
        startExercise(activity, "Squats", withNote = true)
        // With mirror mode on, the camera fragment's view is visible and laid out with a width.
        val camera = activity.findViewById<android.view.View>(R.id.exerciseExecutionCameraFragment)!!
        assertEquals(android.view.View.VISIBLE, camera.visibility)
        assertTrue(camera.width > 0)
        // After the set the flow goes to countdownFragment again, which serves as the rest.
        advanceUntil("the rest", 120_000) { navHostDestination(activity) == R.id.countdownFragment }
    }
}
