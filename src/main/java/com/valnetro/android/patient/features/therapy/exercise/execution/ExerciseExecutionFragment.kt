/*
 * Runs the exercise execution screen. It hands the flow's therapy plan and exercise configuration
 * to ExerciseExecutionViewModel and loads the exercise video into the view model's player. It then
 * mirrors the view model's LiveData into the spinner, linear progress, buttons and toolbar.
 * Outcomes travel to the shared flowViewModel through its LiveData (finishedLiveData,
 * exerciseResult, currentPause, isSkipped, finishActivityLiveData), and the flow's countdown
 * result returns through snackbarMessage to resume playback or end the exercise. Connectivity
 * changes, observed for the whole fragment lifetime, save the execution state and pause it, then
 * restore it when the connection returns.
 */
package com.valnetro.android.patient.features.therapy.exercise.execution

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.F
import androidx.appcompat.widget.p_2
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.sendbird.android.r0_2
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import exercise.execution.ExerciseBackPressedCallback
import exercise.execution.ExerciseExecutionViewModel
import exercise.execution.ResumeAndStartTimer
import exercise.execution.StartExecutionTimerAction
import exercise.execution.TogglePlayPauseAction
import progress.ExerciseProgressData
import app.countdown.CountdownResult
import androidx.fragment.app.Fragment
import com.valnetro.android.patient.features.therapy.exercise.ExerciseSpeed
import com.valnetro.android.patient.io.network.appmodels.ExerciseType
import com.valnetro.android.patient.cyrinia.R
import app.connectivity.ConnectivityLiveData
import databinding.ExerciseExecutionBinding
import livedata.combine.setDebouncedClickListener
import app.therapy.exercise.ExerciseFlowViewModel
import kotlinx.coroutines.launch
import app.exercise4.ExerciseConfiguration
import app.exercise4.TherapyPlan
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.storage.CasparPrefs

/**
 * Fragment for displaying exercise execution window.
 */
class ExerciseExecutionFragment : Fragment() {

    companion object {
        /**
         * Index into childFragmentManager.fragments used in mirror mode to reach the camera child
         * fragment, so the camera fragment is expected to be the first child.
         */
        const val EMPTY_INDEX: Int = 0
    }

    /**
     * Binding for accessing views of the layout.
     */
    private var binding: ExerciseExecutionBinding? = null

    /**
     * ViewModel for executing player and counting timer.
     */
    val executionViewModel: ExerciseExecutionViewModel by viewModel()

    /**
     * ViewModel for traversing exercise flow independent of bundles.
     */
    private val flowViewModel: ExerciseFlowViewModel by sharedViewModel()

    /**
     * Therapy plan data for exercise list.
     */
    private val therapyPlan: TherapyPlan by lazy { flowViewModel.requireTherapyPlan() }

    /**
     * Exercise configuration data for displaying specified exercise.
     */
    private val exerciseConfiguration: ExerciseConfiguration by lazy { flowViewModel.requireExerciseConfiguration() }
    /**
     * Connectivity: a lost connection pauses the execution, a restored one brings back the state
     * it had.
     */
    private val backPressDispatcher by inject<ConnectivityLiveData>()
    /**
     * Contains mirror and record settings.
     */
    private val settings: CasparPrefs by inject()
    /**
     * Contains mirror setting.
     */
    private val isMirrorEnabled: Boolean by lazy {
        // Reads the key directly with a default of false; being lazy, it is read once per fragment
        // instance, so a later change of the preference is seen only by a new instance.
        settings.prefs.getBoolean("MIRROR_ENABLED", false)
    }
    /**
     * Contains record setting.
     */
    private val isRecordEnabled: Boolean by lazy {
        // Also read once per fragment instance, on first use in the tick observer.
        settings.isRecordEnabled()
    }

    /**
     * Handles initial setup on creation.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Keeps the screen on during the exercise; the flag is cleared only in onDestroy, so it
        // survives view re-creation.
        activity?.window?.addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON)
        setHasOptionsMenu(true)
        // onActivityCreated runs after onCreateView has set binding, which is why the non-null
        // assertion holds here.
        val binding = binding!!

        // Set proper layout depending whether mirror functionality is active or not
        binding.skipExerciseButton.visibility = View.GONE
        // The guideline and the skip button stay hidden until the isLoading observer shows them
        // after loading, and only when more than one exercise state exists.
        binding.buttonsGuideline.visibility = View.GONE
        // Mirror mode shows the camera fragment with a compact progress bar instead of the
        // spinner; without mirror the spinner is the main progress display.
        if (isMirrorEnabled) {
            binding.linearProgress.setCompact(true)
            binding.exerciseExecutionCameraFragment.visibility = View.VISIBLE
            binding.exerciseSpinner.visibility = View.GONE
        } else {
            binding.linearProgress.setCompact(false)
            binding.exerciseExecutionCameraFragment.visibility = View.GONE
            binding.exerciseSpinner.visibility = View.VISIBLE
        }
        // Setup execution for exercise types
        executionViewModel.apply {
            // The plan and configuration must be on the view model before the player is loaded and
            // before onStatesCollectionStarted runs, because both read them from the view model.
            this.therapyPlan = this@ExerciseExecutionFragment.therapyPlan
            this.exerciseConfiguration = this@ExerciseExecutionFragment.exerciseConfiguration
            this.playSpeed = if (this.exerciseConfiguration.exerciseType == ExerciseType.TIME_BASED) {
                // time based exercises always play at fast speed
                ExerciseSpeed.Fast.speed
            } else {
                this.casparSettingsProvider.getExerciseSpeed().speed
            }
        }

        executionViewModel.apply {
            binding.exerciseExecutionVideoPlayer.player = playerHelper.player
            // Inside apply, exerciseConfiguration resolves to the view model's property set above.
            // The mp4 URL is preferred; when it is blank (empty or whitespace only), the loop URL
            // is loaded instead.
            playerHelper.load(
                if (exerciseConfiguration.videoUrlUrls.mp4.isBlank().not())
                    exerciseConfiguration.videoUrlUrls.mp4
                else exerciseConfiguration.videoUrlUrls.loop, null
            )
            // Applies the playSpeed chosen above, so the speed assignment has to come before this
            // call.
            playerHelper.setSpeed(this.playSpeed)
        }
        executionViewModel.apply {
            // Launched in the view model's coroutineScope each time onActivityCreated runs, so
            // once per created view.
            coroutineScope.launch {
                onStatesCollectionStarted()
            }
        }
        // TogglePlayPauseAction receives the fragment; the debounced listener keeps rapid double
        // taps from toggling twice.
        binding.startPauseExerciseButton.setDebouncedClickListener(onClick = TogglePlayPauseAction(this))
        // Skip asks first, with the execution paused (SkipClickListener); skipping goes on with
        // the next exercise (isSetEnded, see below).
        binding.skipExerciseButton.setOnClickListener {
            // Only a RUNNING execution is toggled, so it is paused before the skip question;
            // toggling in any other state would start playback instead.
            if (executionViewModel.executionStateLiveData.value == ExecutionState.RUNNING) {
                executionViewModel.toggleExecution()
            }
            // Receives the skip dialog strings and a callback that sets isSetEnded to true; the
            // isSetEnded observer below turns that into flowViewModel.isSkipped.
            p_2.F(
                requireContext(),
                R.string.flow_skip_dialog_title,
                R.string.flow_skip_dialog_bodytext,
                R.string.flow_skip_dialog_skip,
                R.string.flow_skip_dialog_resume,
                { executionViewModel.isSetEnded.value = true }
            )
        }
        // Registered with the view lifecycle owner, so the callback is removed together with the
        // view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, ExerciseBackPressedCallback(this))

        // NOT_STARTED falls into the empty else branch and changes nothing on screen. RUNNING and
        // PAUSED switch the spinner, bar colors and the button's label and icon, and every listed
        // state hides the skip button.
        executionViewModel.executionStateLiveData.observe(viewLifecycleOwner) { executionState ->
            when (executionState) {
                ExecutionState.RUNNING -> {
                    binding.exerciseSpinner.active = true
                    binding.linearProgress.setBarColors(true)
                    binding.startPauseExerciseButton.text =
                        getString(R.string.exercise_execution_pause_button)
                    binding.startPauseExerciseButton.setIconResource(R.drawable.ic_flow_pause)
                    binding.skipExerciseButton.visibility = View.GONE
                }
                ExecutionState.PAUSED -> {
                    binding.exerciseSpinner.active = false
                    binding.linearProgress.setBarColors(false)
                    binding.startPauseExerciseButton.text =
                        getString(R.string.exercise_execution_remesure_button)
                    binding.startPauseExerciseButton.setIconResource(R.drawable.ic_flow_play)
                    binding.skipExerciseButton.visibility = View.GONE
                }
                ExecutionState.FINISHED_HALF -> {
                    binding.startPauseExerciseButton.text =
                        getString(R.string.flow_continue_button)
                    binding.startPauseExerciseButton.setIconResource(R.drawable.ic_flow_play)
                    binding.skipExerciseButton.visibility = View.GONE
                    // Ended past its half: the completion (ExecutionStateObserver kind 0)
                    flowViewModel.finishedLiveData.value = Pair(true, false)
                }
                ExecutionState.FINISHED_FULLY -> {
                    // With the exercise fully finished there is nothing left to continue, so the
                    // button is removed rather than relabelled.
                    binding.startPauseExerciseButton.visibility = View.GONE
                    binding.skipExerciseButton.visibility = View.GONE
                    // The second component separates a full finish (true) from the half finish
                    // above (false), while the first marks that the exercise ended.
                    flowViewModel.finishedLiveData.value = Pair(true, true)
                }
                else -> {
                }
            }
        }

        // The spinner and the linear progress for the exercise (ExerciseSetupObserver kind 0);
        // once the progress is set up the timer starts, unless it runs already.
        executionViewModel.executionDataLiveData.observe(viewLifecycleOwner) { executionData ->
            binding.exerciseToolbar.title = executionData.title
            // Setup observer: it sets the spinner's scale. For TIME_BASED the duration is in
            // seconds, so 30 gives a maximum of 30,000 ms. Otherwise the maximum is one
            // repetition's duration, so the spinner loops once per repetition.
            binding.exerciseSpinner.active = true
            if (executionData.exerciseType == ExerciseType.TIME_BASED) {
                binding.exerciseSpinner.maxProgress = executionData.duration * 1_000L
                binding.exerciseSpinner.title = getString(R.string.exercise_execution_seconds)
            } else {
                binding.exerciseSpinner.maxProgress = executionData.calculateRepetitionDurationMs()
                binding.exerciseSpinner.title = getString(R.string.exercise_execution_repetitions)
            }
            if (isMirrorEnabled) {
                // Only the mirror layout's progress bar is told whether the exercise is
                // repetitions-and-sets based.
                binding.linearProgress.setIsRepBased(executionData.isRepetitionsAndSets())
            }
            // Without mirror, a single set hides the linear progress: setsCount 1 hides it, while
            // 3 leaves it visible.
            if (!isMirrorEnabled && executionData.setsCount == 1) {
                binding.linearProgress.visibility = View.GONE
            }
            // The total duration is passed in seconds as a float, for example 90,000 ms becomes
            // 90f, together with the set count.
            binding.linearProgress.setData(
                ExerciseProgressData(executionData.setsCount, (executionData.calculateTotalDurationMs() / 1000).toFloat())
            ) {
                // Called once the progress is set up. The null check means a repeated
                // executionData emission, for example after the view is re-created, does not start
                // a second timer.
                if (executionViewModel.countDownTimer == null) StartExecutionTimerAction(this)()
            }
        }

        // Each timer tick (DispatchCallback kind 13)
        executionViewModel.displayDataLiveData.observe(viewLifecycleOwner) { displayData ->
            if (displayData == null) return@observe
            // Called on each tick: the linear progress follows the current set and both views show
            // the same countdown text.
            binding.linearProgress.updateProgress(displayData.currentSet)
            binding.exerciseSpinner.innerText = displayData.userCountdownText
            binding.linearProgress.setRemainingText(displayData.userCountdownText)
            // At the first set or a restart after a pause, the spinner is reset and the video
            // sought to its start, so video and countdown begin together.
            if (displayData.isFirstSetOrSetStartAfterPause) {
                binding.exerciseSpinner.progress = 0
                binding.exerciseExecutionVideoPlayer.player?.seekTo(0L)
            } else if (displayData.isTheEndOfSet || displayData.isTheEndOfRepetition) {
                // At the end of a set or repetition, the spinner animates to its maximum over the
                // first third of the remaining loop time and is reset after two thirds. For
                // example, 900 ms remaining gives setMaxProgressWithAnimation(300) and a reset
                // posted after 600 ms.
                val timeRemaining = displayData.timeRemainingInLoopMs
                binding.exerciseSpinner.setMaxProgressWithAnimation(timeRemaining / 3)
                Handler(Looper.getMainLooper()).postDelayed({
                    // The post is not tied to the lifecycle, so it goes through the nullable
                    // field; if the view was destroyed meanwhile, nothing happens.
                    this.binding?.exerciseSpinner?.progress = 0
                }, timeRemaining * 2 / 3)
            } else {
                // During a loop the spinner simply animates to the current position within the
                // loop, in milliseconds.
                binding.exerciseSpinner.animateProgress(displayData.currentLoopProgressInMs)
            }
            // The record dot shows while recording, in the first set
            binding.exerciseExecutionRecordDot.visibility =
                if (isRecordEnabled && displayData.currentSet == 1) View.VISIBLE else View.GONE
        }

        // Both branches pause the linear progress animator only while it runs and resume it only
        // while it is paused, so an out-of-order command leaves it unchanged. The mirror branch
        // also forwards the command to the camera child fragment.
        executionViewModel.animationCoordinatorLiveData.observe(viewLifecycleOwner) {
            if (isMirrorEnabled) {
                when (it) {
                    // pauses or resumes the spinner animation and the camera fragment
                    AnimationCoordinator.PAUSE -> {
                        binding.exerciseSpinner.active = false
                        binding.linearProgress.animator?.takeIf { it.isRunning }?.pause()
                        if (isMirrorEnabled)
                            // Calls the child fragment's lifecycle method directly; it needs at
                            // least one child fragment, otherwise indexing the list throws
                            // IndexOutOfBoundsException.
                            childFragmentManager.fragments[EMPTY_INDEX]
                                .onPause()
                    }
                    AnimationCoordinator.RESUME -> {
                        binding.exerciseSpinner.active = true
                        binding.linearProgress.animator?.takeIf { it.isPaused }?.resume()
                        if (isMirrorEnabled)
                            childFragmentManager.fragments[EMPTY_INDEX]
                                .onResume()
                    }
                }
            } else {
                when (it) {
                    AnimationCoordinator.PAUSE -> {
                        binding.exerciseSpinner.active = false
                        binding.linearProgress.animator?.takeIf { animator -> animator.isRunning }?.pause()
                    }
                    AnimationCoordinator.RESUME -> {
                        binding.exerciseSpinner.active = true
                        binding.linearProgress.animator?.takeIf { animator -> animator.isPaused }?.resume()
                    }
                }
            }
        }

        // An error shows the generic error bar (UiEventCallback kind 8)
        executionViewModel.exceptionLiveData.observe(viewLifecycleOwner) {
            // Null values are ignored, so the call is made only for an actual exception.
            if (it != null) r0_2.v(binding.exerciseExecutionRoot, null)
        }

        // The flag is reset to false before the activity is asked to finish, so a later
        // re-observation, such as after view re-creation, does not act on it a second time.
        executionViewModel.isExerciseFinished.observe(viewLifecycleOwner) {
            if (it == true) {
                binding.exerciseExecutionVideoPlayer.visibility = View.GONE
                binding.exerciseSpinner.visibility = View.GONE
                // Cancelled before its half: the flow ends (ExerciseResultObserver kind 1)
                executionViewModel.isExerciseFinished.value = false
                flowViewModel.finishActivityLiveData.value = true
            }
        }
        // The saved result goes to the flow, for the feedback (ExerciseResultObserver kind 0)
        executionViewModel.exerciseResultLiveData.observe(viewLifecycleOwner) {
            // Only non-null results are forwarded, so a cleared result never overwrites one the
            // flow already holds.
            if (it != null) flowViewModel.exerciseResult.value = it
        }
        // A countdown ended (ExecutionStateObserver kind 1): a quit ends the exercise, a finished
        // REST goes on with the next set.
        flowViewModel.snackbarMessage.observe(viewLifecycleOwner) { countdownResult ->
            if (countdownResult.countdownFinished) {
                // Only a finished countdown is handled. A quit ends the exercise through
                // onExerciseFinished; otherwise playback resumes and ResumeAndStartTimer restarts
                // the timer for the next set.
                if (countdownResult.quitExercise) {
                    executionViewModel.onExerciseFinished()
                } else {
                    executionViewModel.playerHelper.play(ResumeAndStartTimer(executionViewModel))
                }
                // Resetting to CountdownResult(false, false) marks the result as handled, so
                // re-observing the shared LiveData does not replay it.
                flowViewModel.snackbarMessage.value = CountdownResult(false, false)
            }
        }
        // A set ended with a pause after it: the REST countdown (ResultObserver kind 5)
        executionViewModel.isRepetitionEnded.observe(viewLifecycleOwner) {
            // The video goes back to its start and the flag is reset. Publishing setsPause as
            // currentPause starts the flow's REST countdown, whose result returns through
            // snackbarMessage above.
            if (it == true) {
                binding.exerciseExecutionVideoPlayer.player?.seekTo(0L)
                executionViewModel.isRepetitionEnded.value = false
                flowViewModel.currentPause.value = exerciseConfiguration.setsPause
            }
        }
        // Skip confirmed (ExerciseCounterObserver kind 1)
        executionViewModel.isSetEnded.observe(viewLifecycleOwner) {
            if (it == true) {
                // Reset before publishing, so the same skip is not reported again when a new view
                // re-observes the flag.
                executionViewModel.isSetEnded.value = false
                flowViewModel.isSkipped.value = true
            }
        }

        // While the video loads: the spinner over a placeholder instead of the buttons; skip only
        // when more exercises are left (ObserverAdapter EXECUTION_LOADING).
        executionViewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            binding.exerciseExecutionProgressBar.visibility = if (loading) View.VISIBLE else View.GONE
            // The placeholder shows together with the progress bar while loading, and the
            // start/pause button appears only once loading ends.
            binding.exerciseInfoVideoPlayerPlaceholder.visibility = if (loading) View.VISIBLE else View.GONE
            binding.startPauseExerciseButton.visibility = if (loading) View.GONE else View.VISIBLE
            // Skip becomes available only after loading and only when more than one exercise state
            // exists; with a single exercise it stays hidden as set at setup.
            if (!loading && executionViewModel.exerciseStates.size > 1) {
                binding.skipExerciseButton.visibility = View.VISIBLE
                binding.buttonsGuideline.visibility = View.VISIBLE
            }
        }

        flowViewModel.isNavigationVisible.observe(viewLifecycleOwner) {
            // The options menu is rebuilt whenever the flow's navigation visibility changes.
            activity?.invalidateOptionsMenu()
        }
    }

    /**
     * Handles initial setup on creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observed with the fragment, not its view, as owner, so this stays active for the whole
        // fragment lifetime.
        // (ExerciseSetupObserver kind 1)
        backPressDispatcher.observe(this) { connectionModel ->
            val binding = binding ?: return@observe
            // When the connection is lost, the current state is saved in executionState (null
            // counts as NOT_STARTED), PAUSED is shown and execution pauses; finished states are
            // left alone. When it returns, the saved state is restored unless the execution is
            // running or finished. For example, RUNNING when lost shows PAUSED, and on
            // reconnection it is RUNNING again with playback and timer resumed.
            when (connectionModel.status) {
                ConnectivityStatus.UNAVAILABLE -> {
                    r0_2.y(binding.exerciseExecutionRoot)
                    val current = executionViewModel.executionStateLiveData.value
                    if (current != ExecutionState.FINISHED_HALF && current != ExecutionState.FINISHED_FULLY) {
                        executionViewModel.executionState = current ?: ExecutionState.NOT_STARTED
                        executionViewModel.executionStateLiveData.value = ExecutionState.PAUSED
                        // The LiveData is set to PAUSED before pausing, so the UI shows the paused
                        // state even though the saved state is different.
                        executionViewModel.pauseExecution()
                    }
                }
                ConnectivityStatus.AVAILABLE -> {
                    val current = executionViewModel.executionStateLiveData.value
                    if (current != ExecutionState.RUNNING && current != ExecutionState.FINISHED_HALF &&
                        current != ExecutionState.FINISHED_FULLY) {
                        // restore the state saved when the connection was lost
                        executionViewModel.executionStateLiveData.value = executionViewModel.executionState
                        when (executionViewModel.executionState) {
                            // NOT_STARTED and PAUSED are both restored as paused. A saved finished
                            // state reaches the else branch and throws IllegalStateException.
                            ExecutionState.NOT_STARTED, ExecutionState.PAUSED -> executionViewModel.pauseExecution()
                            ExecutionState.RUNNING ->
                                executionViewModel.playerHelper.play(ResumeAndStartTimer(executionViewModel))
                            else -> throw IllegalStateException("only pause, run and not_started allowed")
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Initializes layout and binds views to variables.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding created here stays held until onDestroyView clears it.
        val viewRoot = inflater.inflate(R.layout.fragment_exercise_execution, container, false)
        binding = ExerciseExecutionBinding.bind(viewRoot)
        return viewRoot
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the player together with the view; onActivityCreated loads it again for a new view.
        executionViewModel.playerHelper.destroy()
        // Cleared so the connectivity observer and the delayed spinner reset, which can outlive
        // the view, see null and do nothing.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with addFlags in onActivityCreated; the flag is cleared when the fragment itself
        // is destroyed, not when its view is.
        activity?.window?.clearFlags(LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Handles update of layout.
     */
    override fun onResume() {
        super.onResume()
        // onResume runs only while the view exists, so binding is set here.
        val binding = binding!!

        (activity as AppCompatActivity).apply {
            // Makes the fragment's toolbar the activity's action bar with a close icon as the home
            // button, which onOptionsItemSelected handles.
            setSupportActionBar(binding.exerciseToolbar)

            binding.exerciseToolbar.title = getString(
                R.string.exercise_execution_window_title
            )

            supportActionBar?.apply {
                setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
                setDisplayHomeAsUpEnabled(true)
            }
        }

        // The isStarted flag on the view model makes only the first onResume start the execution;
        // later resumes, such as returning from the background, do not toggle it again. isLoading
        // is set first so the button stays hidden until the video is loaded.
        if (!executionViewModel.isStarted) {
            executionViewModel.isStarted = true
            executionViewModel.isLoading.value = true
            executionViewModel.toggleExecution()
        }
    }

    /**
     * Handles press on top bar items.
     *
     * @return true if the item was handled, false otherwise
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The close icon in the toolbar goes through the same confirmation as confirmCancel.
            android.R.id.home -> {
                confirmCancel()
                true
            }
            else -> false
        }
    }

    /**
     * Handles the back and top-bar cancel navigation.
     *
     * Pauses a running execution and asks the user whether to cancel the exercise.
     */
    fun confirmCancel() {

        // A running execution is paused before the question is asked; a paused or finished state
        // is not toggled, since that would start playback.
        if (executionViewModel.executionStateLiveData.value == ExecutionState.RUNNING) {
            executionViewModel.toggleExecution()
        }
        // Receives the cancel dialog strings and a callback that ends the exercise through
        // onExerciseFinished.
        F(
            requireContext(),
            R.string.flow_cancel_dialog_title,
            R.string.flow_cancel_dialog_bodytext,
            R.string.flow_cancel_dialog_yes,
            R.string.flow_cancel_dialog_no,
            { executionViewModel.onExerciseFinished() }
        )
    }

}
