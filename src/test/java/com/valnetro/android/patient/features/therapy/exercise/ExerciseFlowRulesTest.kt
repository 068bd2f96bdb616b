/*
 * Drives the exercise flow activity under Robolectric for a patient signed in by a rule whose back
 * end comes from ExerciseFlowTestSupport.start, and checks results, rests, back handling, the
 * review prompt and pain levels against what that back end records and what Koin holds. Most tests
 * start with squats(), which clicks through the preparation, the info screen and a dialog to the
 * first set. They then move virtual time forward with advance and advanceUntil while reading the
 * navigation destination, on-screen text, spoken text and the execution view model. Back-end lists
 * are copied under the backend's lock before being read. The review test and the pain-level-list
 * test skip the flow and call the prompt function or the repository directly.
 */
package com.valnetro.android.patient.features.therapy.exercise

import android.speech.tts.TextToSpeech
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import app.exercise.completion.ExerciseCompletionViewModel
import app.exercise.completion2.showReviewPrompt
import app.exercise2.ExecutionStateDao
import app.patient.repositories.TherapyExerciseRepository
import app.storage.NeverAskStore
import app.therapy.exercise.ExerciseFlowViewModel
import app.tts.TtsManager
import com.valnetro.android.patient.ScreenText
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowTestSupport.advanceUntil
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowTestSupport.click
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowTestSupport.clickInDialog
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowTestSupport.navHostDestination
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowTestSupport.waitFor
import com.valnetro.android.patient.features.therapy.exercise.execution.ExecutionState
import com.valnetro.android.patient.features.therapy.exercise.execution.ExerciseExecutionFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import java.time.LocalDateTime

/** The rules the flow rests on: the half-way result, the rest between sets, back during a set, the review prompt's interval, the pain levels (a discarded one not kept). */
@RunWith(RobolectricTestRunner::class)
class ExerciseFlowRulesTest {
    /**
     * Built with ExerciseFlowTestSupport::start, which edits the seed, signs the patient in,
     * registers a silent media source and adds a front camera; every flow below relies on that
     * setup.
     */
    @get:Rule
    val patient = SignedInPatient(ExerciseFlowTestSupport::start)
    private val backend get() = patient.backend

    /**
     * Takes a copy of the posted results while holding the backend's monitor, so an assertion
     * reads a fixed list and not one that may grow while the flow keeps running.
     */
    private val results get() = synchronized(backend) { backend.exerciseResults.toList() }

    /** Squats (3 sets of 10 repetitions, 30 s rest) up to its first set. */
    private fun squats(): ExerciseFlowActivity {
        // A daily flow over the first plan the repository returns; no restore ids are passed, so
        // the intent carries no restore extra and the flow starts fresh.
        val intent = ExerciseFlowTestSupport.flowIntent(ExerciseFlowTestSupport.plan(), ExerciseFlowType.DAILY_FLOW)
        val activity = Robolectric.buildActivity(ExerciseFlowActivity::class.java, intent).setup().get()
        // Each step waits for text of the next screen before clicking, because click throws at
        // once when nothing on screen shows its label.
        waitFor("the preparation") { ScreenText.of(activity).contains("9 min") }
        click(activity, "I'm ready")
        waitFor("the info screen") { ScreenText.of(activity).contains("START") }
        // click compares labels ignoring case, so "Start" hits the button the wait above saw as
        // "START"; the dialog that follows must be answered with "Continue" before the execution
        // is reached.
        click(activity, "Start")
        clickInDialog("Continue")
        // Up to about 12 s of virtual time, in 200 ms slices, for the navigation to reach the
        // execution fragment.
        advanceUntil("the execution", 12_000) { navHostDestination(activity) == R.id.exerciseExecutionFragment }
        waitFor("the first set") { ScreenText.of(activity).contains("Squats") }
        return activity
    }

    /**
     * Casts the nav host's primary fragment, so it may only be called while the destination is the
     * execution fragment; on any other screen the cast throws.
     */
    private fun execution(activity: ExerciseFlowActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.exercise_nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as ExerciseExecutionFragment

    @Test
    fun theResultIsPostedOnceWhenMoreThanHalfHasBeenPlayed() {
        val activity = squats()
        // A set of 10 x 4 s at the default (fast) speed, a rest and the start of the second set:
        // still under half of 140 s.
        advanceUntil("the second set", 80_000) { navHostDestination(activity) == R.id.exerciseExecutionFragment && execution(activity).executionViewModel.exerciseExecutionUseCase.currentSet == 2 }
        ExerciseFlowTestSupport.advance(5_000)
        assertTrue(results.isEmpty())
        // While the exercise runs, the execution-state DAO holds a row for configuration id 301.
        val dao = GlobalContext.get().get<ExecutionStateDao>()
        assertTrue(runBlocking { dao.getAll() }.any { it.exerciseConfigurationId == 301L })

        // Within another minute of virtual time the result is posted, and after it the row for 301
        // is removed, so a posted result leaves no state behind to resume.
        advanceUntil("the half-way result", 60_000) { results.isNotEmpty() }
        waitFor("the local state of the exercise to go") { runBlocking { dao.getAll() }.none { it.exerciseConfigurationId == 301L } }
        val result = results.single()
        // Values parsed from the recorded JSON may come back as any Number type, hence toLong
        // before comparing.
        assertEquals(301L, (result["exercise_config_id"] as Number).toLong())
        // The half-way result is marked finished, not aborted.
        assertNotNull(result["finished_at"])
        assertNull(result["aborted_at"])

        // Played to the end, the exercise posts nothing more.
        advanceUntil("the completion", 120_000) { navHostDestination(activity) == R.id.exerciseCompletionFragment }
        assertEquals(1, results.size)
    }

    @Test
    fun aPauseBetweenSetsIsARestCountdownThenTheNextSet() {
        val activity = squats()
        // The rest between sets is the countdown fragment, reached within 40 s of virtual time
        // after the first set starts.
        advanceUntil("the rest", 40_000) { navHostDestination(activity) == R.id.countdownFragment }
        ExerciseFlowTestSupport.advance(1_500)
        // Robolectric's shadow of the TtsManager's TextToSpeech records the last text it was asked
        // to speak.
        val tts = shadowOf(GlobalContext.get().get<TtsManager>().tts)
        assertEquals("Take a short rest.", tts.lastSpokenText)
        assertTrue(ScreenText.of(activity).containsAll(listOf("Rest", "30")))
        // 23 s later the last text on screen and the last spoken text are both "7", so each number
        // of the countdown is both shown and spoken.
        ExerciseFlowTestSupport.advance(23_000)
        assertEquals("7", ScreenText.of(activity).last())
        assertEquals("7", tts.lastSpokenText)

        // After the countdown the flow goes back to the execution fragment; the set number is read
        // in a second wait because it may change after the navigation does.
        advanceUntil("the second set", 10_000) { navHostDestination(activity) == R.id.exerciseExecutionFragment }
        waitFor("the second set to run") { execution(activity).executionViewModel.exerciseExecutionUseCase.currentSet == 2 }
    }

    @Test
    fun backDuringASetPausesItAndAsksBeforeStopping() {
        val activity = squats()
        val viewModel = execution(activity).executionViewModel
        // Back is pressed only once the set runs, so the pause asserted next can only come from
        // the back press.
        waitFor("the set to run") { viewModel.executionStateLiveData.value == ExecutionState.RUNNING }
        activity.onBackPressedDispatcher.onBackPressed()
        // Read straight after the press, with no idling in between: the back press pauses the set
        // synchronously.
        assertEquals(ExecutionState.PAUSED, viewModel.executionStateLiveData.value)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The stop is asked about first, so the activity must not be finishing yet.
        assertTrue(dialog.isShowing && !activity.isFinishing)
        assertEquals("Stop training?", dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString())
    }

    @Test
    fun theReviewIsAskedForAtMostEveryTwoWeeks() {
        // A bare AppCompatActivity is enough to host the review dialog; no exercise flow runs in
        // this test.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val store = GlobalContext.get().get<NeverAskStore>()
        // The exerciseId is the key under which lastRequestedPrefs keeps the last ask, as askedAt
        // below writes it.
        val completion = ExerciseCompletionViewModel().apply { exerciseId = "5b0c6f2e" }
        // Each call clears Robolectric's record of dialogs first, so getLatestDialog afterwards is
        // null unless this very call showed one; in the cases below closeFlow true always comes
        // with no dialog.
        fun prompt(): ExerciseFlowViewModel {
            val flow = GlobalContext.get().get<ExerciseFlowViewModel>()
            ShadowDialog.reset()
            showReviewPrompt(activity, completion, flow, store, mutableStateOf(false))
            return flow
        }
        // Writes the ask time as an ISO LocalDateTime string and commits synchronously, so the
        // next prompt already reads it.
        fun askedAt(daysAgo: Long) = store.lastRequestedPrefs.edit().putString("5b0c6f2e", LocalDateTime.now().minusDays(daysAgo).toString()).commit()

        // Never asked: the review dialog shows, and the flow stays open.
        assertNull(prompt().closeFlow.value)
        assertNotNull(ShadowDialog.getLatestDialog())

        // 13 days ago lies inside the two weeks: no dialog, and closeFlow becomes true.
        askedAt(13)
        assertEquals(true, prompt().closeFlow.value)
        assertNull(ShadowDialog.getLatestDialog())

        // 14 days ago is due again: the dialog shows and closeFlow stays null, so the boundary day
        // itself counts as due.
        askedAt(14)
        assertNull(prompt().closeFlow.value)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // "Not really" stores the date, so the next two weeks are quiet again.
        ExerciseFlowTestSupport.clickDialogButton(android.content.DialogInterface.BUTTON_POSITIVE)
        assertEquals(true, prompt().closeFlow.value)

        // Never-ask outweighs the date: even 30 days after the last ask nothing shows and the flow
        // closes.
        store.setNeverAsk("5b0c6f2e")
        askedAt(30)
        assertEquals(true, prompt().closeFlow.value)
    }

    /** Squats done, the feedback given a good face, and pain level 7 chosen on the pain level choice. */
    private fun painLevel7Chosen(): ExerciseFlowActivity {
        val activity = squats()
        // Up to 200 s of virtual time, enough for the whole exercise to reach the completion
        // screen.
        advanceUntil("the completion", 200_000) { navHostDestination(activity) == R.id.exerciseCompletionFragment }
        waitFor("the completion screen") { ScreenText.of(activity).contains("GIVE FEEDBACK") }
        click(activity, "Give feedback")
        waitFor("the feedback screen") { navHostDestination(activity) == R.id.exerciseFeedbackFragment && ScreenText.of(activity).contains("Squats") }
        // The Yes button must be enabled before it is clicked, so the wait for its enabled state
        // comes first.
        waitFor("the pain levels") { activity.findViewById<android.view.View>(R.id.painButtonYes)?.isEnabled == true }
        // The good face is picked before Yes; it is what gives the session_valuation 2 asserted in
        // the save test.
        activity.findViewById<android.view.View>(R.id.faceGood)!!.performClick()
        click(activity, "Yes")
        waitFor("the pain level choice") { navHostDestination(activity) == R.id.painLevelSelectorFragment }
        activity.findViewById<android.view.View>(R.id.painLevelNumber7)!!.performClick()
        return activity
    }

    @Test
    fun aPainLevelChosenOnTheFeedbackIsSentWithTheResult() {
        val activity = painLevel7Chosen()
        // The pain screen's save menu item keeps level 7 and returns to the feedback, whose pain
        // card then shows 7.
        shadowOf(activity).clickMenuItem(R.id.feedback_pain_save)
        waitFor("the feedback with the pain card") { navHostDestination(activity) == R.id.exerciseFeedbackFragment && ScreenText.of(activity).contains("7") }
        assertTrue(ScreenText.of(activity).contains("Strong").not())
        // Saving the feedback posts it to the back end together with the chosen pain level.
        shadowOf(activity).clickMenuItem(R.id.feedback_save_menu)

        waitFor("the feedback on the back end") { synchronized(backend) { backend.exerciseFeedbacks.isNotEmpty() } }
        val feedback = backend.exerciseFeedbacks.single()
        // pain_level 7 comes from the choice, session_valuation 2 from the good face.
        assertEquals(7, (feedback["pain_level"] as Number).toInt())
        assertEquals(2, (feedback["session_valuation"] as Number).toInt())
        // The feedback points at the posted result through that result's server_id.
        assertEquals(results.single()["server_id"], (feedback["exercise_result_id"] as Number).toLong())
        waitFor("the way back to the completion") { navHostDestination(activity) == R.id.exerciseCompletionFragment }
    }

    @Test
    fun aDiscardedPainLevelIsNotKept() {
        val activity = painLevel7Chosen()
        // Up, then the negative button of the dialog that appears, drops the chosen level instead
        // of saving it.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        ExerciseFlowTestSupport.clickDialogButton(android.content.DialogInterface.BUTTON_NEGATIVE)
        waitFor("the feedback screen") { navHostDestination(activity) == R.id.exerciseFeedbackFragment && ScreenText.of(activity).contains("Squats") }
        // Back on the feedback no 7 shows, so the discarded level was not kept.
        assertTrue(ScreenText.of(activity).contains("7").not())
    }

    @Test
    fun painLevelsComeFromTheBackEndWithTheirColoursAndAreKeptForLater() {
        val repository = GlobalContext.get().get<TherapyExerciseRepository>()
        // first() takes the first emission of the repository's pain-level flow.
        val levels = runBlocking { repository.getPainLevels().first() }
        // Eleven levels, 0 to 10 in order, so a level's index is its value: levels[7] is level 7.
        assertEquals((0..10).toList(), levels.map { it.value })
        assertEquals(R.color.feedback_pain_7, levels[7].color.enabled)
        assertEquals("Very strong", levels[8].description)

        val store = GlobalContext.get().get<app.storage.PainLevelStore>()
        // The list is cached as JSON under "PAIN_LEVEL" and parses back equal to what the
        // repository returned; the !! fails the test if nothing was stored.
        assertEquals(levels, store.painLevelAdapter.fromJson(store.prefs.getString("PAIN_LEVEL", null)!!))
    }
}
