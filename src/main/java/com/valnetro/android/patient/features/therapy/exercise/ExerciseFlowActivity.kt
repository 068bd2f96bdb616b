/*
 * Runs the therapy exercise flow. It reads the plan, flow type and restore data from the launching
 * intent, hands them to a shared ExerciseFlowViewModel, and turns that view model's LiveData
 * signals into navigation between the preparation, info, countdown, execution, completion,
 * feedback and pain level screens. The ordered selectedExerciseIds list drives the daily flow:
 * chooseInitialExercise fills it, selectExercise loads one config asynchronously, and
 * showNextExercise steps through it while progressIndex and updateSubtitle keep the subtitle in
 * step. All observers are attached and the first exercise is chosen before the navigation graph is
 * set. A pause ends the flow unless the view model's hasLoaded flag asks to skip that one pause.
 */
package com.valnetro.android.patient.features.therapy.exercise

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.p_2
import androidx.core.os.bundleOf
import app.countdown.CountdownFragmentArgs
import app.countdown.CountdownResult
import com.valnetro.android.patient.features.therapy.exercise.countdown.CountdownType
import com.valnetro.android.patient.io.network.appmodels.ExerciseType
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.valnetro.android.patient.io.network.appmodels.TherapyTaskStatus
import com.valnetro.android.patient.cyrinia.R
import app.connectivity.ConnectivityLiveData
import app.therapy.exercise.ExerciseFlowViewModel
import java.time.LocalDate
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.storage.CasparPrefs
import app.exercise4.TherapyPlan

class ExerciseFlowActivity : AppCompatActivity() {
    /**
     * Lazy, so the nav host is looked up on first use, which comes after setContentView in
     * onCreate; looking it up before the layout is inflated would fail.
     */
    private val navController: NavController by lazy {
        findNavController(R.id.exercise_nav_host_fragment)
    }

    private val viewModel: ExerciseFlowViewModel by viewModel()

    private val analyticsTracker by inject<ConnectivityLiveData>()

    private val sessionManager by inject<CasparPrefs>()

    private val therapyPlan: TherapyPlan by lazy {
        // Required extra: the !! throws when the intent carries no plan, on first access, which
        // happens in onCreate.
        intent.getParcelableExtra<TherapyPlan>("extras_exercise_flow_therapy_plan")!!
    }

    private val startFromPrepScreen by lazy {
        intent.getBooleanExtra("extras_start_from_prep_screen", false)
    }

    private val flowType: ExerciseFlowType by lazy {
        // Required extra: a missing value throws at the !!, and a value of another type fails the
        // cast.
        intent.getSerializableExtra("extras_therapy_exercise_flow_type")!! as ExerciseFlowType
    }

    private val restoredConfigIds: LongArray by lazy {
        // A missing extra gives an empty array, which the daily flow takes as a cue to build the
        // list from today's plan; the single flow reads index 0, so it expects at least one id.
        intent.getLongArrayExtra("extras_config_id_to_restore") ?: longArrayOf()
    }

    private val restoredExercise: Boolean by lazy {
        intent.getBooleanExtra("extras_restored_exercise", false)
    }

    /**
     * Config ids in the order the daily flow visits them; showNextExercise and progressIndex both
     * use positions in this list.
     */
    private var selectedExerciseIds: MutableList<Long> = mutableListOf()

    companion object {
        // Position used when progressIndex holds no value yet.
        const val DEFAULT_INDEX = 0
    }

    /**
     * Returns at once: the config loads inside the view model's coroutine scope, so
     * exerciseConfiguration changes later rather than before the caller's next line.
     */
    fun selectExercise(exerciseId: Long) {
        val flowViewModel = viewModel
        flowViewModel.coroutineScope.launch {
            flowViewModel.loadExerciseConfig(exerciseId)
        }
    }

    /**
     * Example: three selected ids in the daily flow with progressIndex unset give titleAt(0); an
     * empty list or the single flow sets the subtitle to an empty string.
     */
    fun updateSubtitle() {
        val flowViewModel = viewModel
        val size = selectedExerciseIds.size
        // The subtitle names the exercise in progress, except in the single flow
        val subtitle = if (size != 0 && flowViewModel.currentFlowType() != ExerciseFlowType.SINGLE) {
            flowViewModel.titleAt(flowViewModel.progressIndex.value ?: DEFAULT_INDEX)
        } else {
            ""
        }
        flowViewModel.subtitle.value = subtitle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_exercise_flow)

        // Data
        viewModel.therapyPlan.value = therapyPlan
        // Plan and flow type reach the view model before chooseInitialExercise runs further down.
        viewModel.exerciseFlowType.value = flowType
        viewModel.isLoadingPlan.observe(this) { isLoading ->
        }
        // Instructions requested on the info screen (the branch of EventDispatcher kind 7)
        viewModel.isLoadingCategories.observe(this) { isLoading ->
            if (isLoading == true) {
                val exercise = viewModel.exercise
                navController.navigate(
                    R.id.action_exerciseInfoFragment_to_exerciseInstructionsFragment,
                    bundleOf("title" to exercise.title, "bodyText" to exercise.instruction)
                )
            }
        }
        // Settings requested on the info screen (the branch of DispatchCallback kind 10): the
        // speed choice only for repetition exercises, mirror and record where feedback is on.
        viewModel.isSaving.observe(this) { isSaving ->
            if (isSaving == true) {
                val exercise = viewModel.exercise
                navController.navigate(
                    R.id.action_exerciseInfoFragment_to_exerciseSettingsFragment,
                    bundleOf(
                        "title" to exercise.title,
                        "videoUrl" to exercise.videoUrlUrls.mp4,
                        "isRepsBased" to (exercise.exerciseType == ExerciseType.REPETITIONS_AND_SETS),
                        "isFeedbackEnabled" to exercise.feedback
                    )
                )
            }
        }
        // Next on the info screen: the 8 s START countdown (the branch of CctUploadAdapter kind 8)
        viewModel.isFinished.observe(this) {
            if (it == true) {
                navController.navigate(
                    R.id.action_exerciseInfoFragment_to_countdownFragment,
                    CountdownFragmentArgs(hashMapOf("countdownDurationSec" to 8, "countdownType" to CountdownType.START)).toBundle()
                )
            }
        }
        // START countdown over: the execution (ObserverAdapter EXERCISE_FLOW_TRANSITION)
        viewModel.isStarting.observe(this) {
            if (it == true) navController.navigate(R.id.action_countdownFragment_to_exerciseExecutionFragment)
        }
        // REST countdown over: back to the execution, which resumes (CctUploadAdapter kind 10)
        viewModel.isContinuing.observe(this) {
            if (it == true) {
                // navigateUp pops the countdown, so the execution screen below it is on top again
                // before the result is posted.
                navController.navigateUp()
                viewModel.snackbarMessage.value = CountdownResult(true, false)
            }
        }
        // A set ended with a pause after it: the REST countdown of that length
        viewModel.currentPause.observe(this) { pause ->
            navController.navigate(
                R.id.action_exerciseExecutionFragment_to_countdownFragment,
                CountdownFragmentArgs(hashMapOf("countdownDurationSec" to pause, "countdownType" to CountdownType.REST)).toBundle()
            )
        }
        // Only the first component of the pair decides whether the completion screen opens.
        viewModel.finishedLiveData.observe(this) { finished ->
            if (finished.first) navController.navigate(R.id.action_exerciseExecutionFragment_to_exerciseCompletionFragment)
        }
        viewModel.secondaryActionRequested.observe(this) {
            if (it == true) navController.navigate(R.id.action_exerciseCompletionFragment_to_exerciseFeedbackFragment)
        }
        // Pain "yes" on the feedback screen: the pain level choice
        viewModel.showSuccess.observe(this) {
            if (it == true) navController.navigate(R.id.action_exerciseFeedbackFragment_to_painLevelSelectorFragment)
        }
        viewModel.nextExercise.observe(this) {
            if (it == true) showNextExercise()
        }
        viewModel.closeFlow.observe(this) {
            if (it == true) finish()
        }
        viewModel.finishActivityLiveData.observe(this) {
            if (it == true) finish()
        }
        // The close icon of the info screen asks before the training stops
        viewModel.closeRequested.observe(this) {
            if (it == true) {
                // Reset first, because LiveData hands its latest value to an observer when it is
                // registered again, for example after a configuration change, and a value left
                // true would bring the dialog back.
                viewModel.closeRequested.value = false
                // The lambda passed last sets isRetrying to true, and the isRetrying observer
                // below finishes the activity.
                p_2.F(
                    this,
                    R.string.flow_cancel_dialog_title,
                    R.string.flow_cancel_dialog_bodytext,
                    R.string.flow_cancel_dialog_yes,
                    R.string.flow_cancel_dialog_no,
                    { viewModel.isRetrying.value = true }
                )
            }
        }
        viewModel.showDialog.observe(this) {
        }
        viewModel.flags.observe(this) { flag ->
        }
        // UI
        viewModel.progressIndex.observe(this) { index ->
            updateSubtitle()
        }
        viewModel.isCompleted.observe(this) { isCompleted ->
            if (isCompleted == true) showNextExercise()
        }
        viewModel.isError.observe(this) { isError ->
        }
        // Leaving a screen without going on: the preparation closes the flow, the feedback goes
        // back to the completion, the execution goes on with the next exercise.
        viewModel.isSkipped.observe(this) { isSkipped ->
            if (isSkipped == true) {
                // Any other destination, or no destination, ignores the skip.
                when (navController.currentDestination?.id) {
                    R.id.exercisePreparationFragment -> finish()
                    R.id.exerciseFeedbackFragment -> navController.navigateUp()
                    R.id.exerciseExecutionFragment -> showNextExercise()
                }
            }
        }
        // Stop training was confirmed
        viewModel.isRetrying.observe(this) { retry ->
            if (retry == true) finish()
        }
        viewModel.isReady.observe(this) { retry ->
            if (retry == true) navController.navigate(R.id.action_exercisePreparationFragment_to_exerciseInfoFragment)
        }
        viewModel.isNavigationVisible.observe(this) { isNavigationVisible ->
        }
        // Global
        analyticsTracker.observe(this) { isLinkActive ->
        }

        // Start context specific initialization
        chooseInitialExercise()

        // Start the flow
        val flowViewModel = viewModel
        // Categories load in their own coroutine, next to the config load that
        // chooseInitialExercise started.
        flowViewModel.coroutineScope.launch {
            flowViewModel.loadExerciseCategories()
        }

        // When resuming from the preparation screen, the graph opens directly on the info screen
        // with no arguments.
        if (startFromPrepScreen) {
            val navGraph =
                navController.navInflater.inflate(R.navigation.exercise_navigation)
            navGraph.setStartDestination(R.id.exerciseInfoFragment)
            navController.setGraph(
                navGraph,
                null
            )
        } else {
            // Start arguments: total duration and number of today's exercises
            val plan = viewModel.currentTherapyPlan()
            val arguments = HashMap<String, Any>()
            var duration = 0
            // Example: today's active exercises with durations 120 and 180 give duration 300 and
            // count 2; the unit is whatever exercise.duration uses.
            for (exercise in plan.getActiveExercisesOn(LocalDate.now())) {
                duration += exercise.duration
            }
            arguments["duration"] = duration
            arguments["count"] = plan.getActiveExercisesOn(LocalDate.now()).size

            val bundle = Bundle()
            if (arguments.containsKey("duration")) {
                bundle.putInt("duration", arguments["duration"] as Int)
            } else {
                bundle.putInt("duration", 0)
            }
            if (arguments.containsKey("count")) {
                bundle.putInt("count", arguments["count"] as Int)
            } else {
                bundle.putInt("count", 0)
            }

            val navGraph =
                navController.navInflater.inflate(R.navigation.exercise_navigation)
            // The graph's own start destination receives duration and count as its arguments.
            navController.setGraph(navGraph, bundle)
        }
        // A restored exercise keeps the recording settings stored earlier, while a fresh flow
        // clears them.
        if (!restoredExercise) {
            sessionManager.clearRecordingSettings()
        }

        viewModel.imageUri.value = null
    }

    private var initialized: Boolean = true
    override fun onPause() {
        super.onPause()

        // One-shot skip: when hasLoaded is set, this pause is ignored and the flag is cleared, so
        // the next pause ends the flow.
        if (viewModel.hasLoaded) {
            viewModel.hasLoaded = false
            return
        }

        // The caller gets result code 100 with no data.
        setResult(100, null)
        val useCase = viewModel.exerciseFlowUseCase
        // GlobalScope is not bound to this activity, so activateNextExercise keeps running after
        // finish() destroys it.
        GlobalScope.launch {
            useCase.activateNextExercise()
        }
        finish()
    }

    /**
     * Goes on with the exercise after the current one in the selection, or ends the flow when it
     * was the last.
     */
    private fun showNextExercise() {
        val currentId = viewModel.exerciseConfiguration.value?.id
        // Example: with ids [11, 12, 13] and current 12, indexOf gives 1 and next is 13; with
        // current 13, getOrNull(3) is null and the flow finishes; a current id missing from the
        // list gives -1, so next is the first id.
        val next = selectedExerciseIds.getOrNull(selectedExerciseIds.indexOf(currentId) + 1)
        if (viewModel.currentFlowType() == ExerciseFlowType.SINGLE || next == null) {
            finish()
            return
        }
        selectExercise(next)
        // indexOf returns the first match, so if an id appears twice, progress shows its earlier
        // position.
        viewModel.progressIndex.value = selectedExerciseIds.indexOf(next)
        // Pops back to the info screen and keeps it, so the next exercise starts on its info page
        // with the later screens removed.
        navController.popBackStack(R.id.exerciseInfoFragment, false)
    }

    /**
     * Decides which exercises the flow covers and starts loading the first one; an empty selection
     * leaves nothing loading.
     */
    fun chooseInitialExercise() {
        when (flowType) {
            ExerciseFlowType.DAILY_FLOW -> {
                // No restored configs
                if (restoredConfigIds.isEmpty()) {
                    val today = LocalDate.now()
                    // Today's active exercises, in plan order, become the daily sequence.
                    selectedExerciseIds = therapyPlan.getActiveExercisesOn(today)
                        .map { it.configId }
                        .toMutableList()
                    if (selectedExerciseIds.isNotEmpty()) {
                        updateSubtitle()
                        // Every selected id is activated with isSingle false; the restored branch
                        // below skips this call.
                        viewModel.activateExercises(*selectedExerciseIds.toLongArray(), isSingle = false)

                        // Select the first exercise in the list
                        selectExercise(selectedExerciseIds.first())
                    }
                } else {
                    // Restored ids are used as given and are not activated again.
                    selectedExerciseIds = restoredConfigIds.toMutableList()
                    if (selectedExerciseIds.isNotEmpty()) {
                        updateSubtitle()
                        // Select the first exercise in the list
                        selectExercise(selectedExerciseIds.first())
                    }
                }
            }
            ExerciseFlowType.SINGLE -> {
                // All restored ids are activated, but only one exercise is selected below.
                viewModel.activateExercises(*restoredConfigIds, isSingle = true)
                val exerciseId = restoredConfigIds[0]
                val config = therapyPlan.exercises.firstOrNull { it.configId == exerciseId }
                if (config == null) {
                    // Fall back to the first active exercise of the plan
                    val activeExercise =
                        therapyPlan.exercises.firstOrNull { it.status == TherapyTaskStatus.ACTIVE }
                    if (activeExercise == null) {
                        // With no active exercise, nothing is selected and the activity stays open
                        // behind the toast.
                        Toast.makeText(
                            this,
                            "No more exercises available please add more in the admin panel",
                            Toast.LENGTH_LONG
                        )
                            .show()
                    } else {
                        selectExercise(activeExercise.configId)
                    }
                } else {
                    selectExercise(exerciseId)
                }
            }
        }
    }
}
