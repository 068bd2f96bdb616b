package com.valnetro.android.patient.features.therapy.exercise.execution

import android.graphics.Color
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.F
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.valnetro.android.patient.features.therapy.exercise.ExerciseSpeed
import com.valnetro.android.patient.io.network.appmodels.ExerciseType
import com.valnetro.android.patient.cyrinia.R
import app.connectivity.ConnectivityLiveData
import databinding.ExerciseExecutionBinding
import extensions.onClick
import app.therapy.exercise.ExerciseFlowViewModel
import kotlinx.coroutines.launch
import app.exercise4.ExerciseConfiguration
import app.exercise4.TherapyPlan
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import player.PlaybackListener
import app.storage.CasparPrefs

/**
 * Fragment for displaying exercise execution window.
 */
class ExerciseExecutionFragment : Fragment() {

    companion object {
        /**
         * Zero has two uses here: an exerciseSecond of 0 means there is no timed phase, and it
         * indexes the first child fragment.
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
    private val executionViewModel: ExerciseExecutionViewModel by viewModel()

    /**
     * ViewModel for traversing exercise flow independent of bundles.
     */
    private val flowViewModel: ExerciseFlowViewModel by sharedViewModel()

    /**
     * Therapy plan data for exercise list.
     */
    private val therapyPlan: TherapyPlan by lazy { flowViewModel.therapyPlan }

    /**
     * Exercise configuration data for displaying specified exercise.
     */
    private val exerciseConfiguration: ExerciseConfiguration by lazy { flowViewModel.exerciseConfiguration }
    /**
     * Each value this emits asks the user to confirm cancelling, the same as a back press.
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
        // Read only once per fragment instance because of lazy, so a change to MIRROR_ENABLED
        // takes effect only in a new fragment. A missing key means mirror is off.
        settings.preferences.getBoolean("MIRROR_ENABLED", false)
    }
    /**
     * Contains record setting.
     */
    private val isRecordEnabled: Boolean by lazy {
        // Read once per fragment instance, like the mirror flag.
        settings.isRecordEnabled
    }

    /**
     * Handles initial setup on creation.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Keeps the screen awake during the exercise. The flag is cleared only in onDestroy.
        activity?.window?.addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON)
        setHasOptionsMenu(true)
        // onCreateView assigns binding before this callback runs, so it is non-null here.
        val binding = binding!!

        // Set proper layout depending whether mirror functionality is active or not
        binding.skipExerciseButton.visibility = View.GONE
        binding.buttonsGuideline.visibility = View.GONE
        if (isMirrorEnabled) {
            binding.linearProgress.setMirrorMode(true)
            binding.exerciseExecutionCameraFragment.visibility = View.VISIBLE
            binding.exerciseSpinner.visibility = View.GONE
        } else {
            binding.linearProgress.setMirrorMode(false)
            binding.exerciseExecutionCameraFragment.visibility = View.GONE
            binding.exerciseSpinner.visibility = View.VISIBLE
        }
        // Setup execution for exercise types
        executionViewModel.apply {
            // The plan and configuration must be set before playSpeed is derived and the video is
            // loaded below, because both read the view model's configuration.
            this.therapyPlan = this@ExerciseExecutionFragment.therapyPlan
            this.exerciseConfiguration = this@ExerciseExecutionFragment.exerciseConfiguration
            // Time-based exercises ignore the user's speed setting.
            this.playSpeed = if (this.exerciseConfiguration.exerciseType == ExerciseType.TIME_BASED) {
                // time based exercises always play at fast speed
                ExerciseSpeed.Fast.speed
            } else {
                this.casparSettingsProvider.getExerciseSpeed().speed
            }
        }

        executionViewModel.apply {
            binding.exerciseExecutionVideoPlayer.player = playerHelper.player
            // Prefers the full video. The half video is used only when the full URL is empty or
            // whitespace.
            playerHelper.load(
                if (exerciseConfiguration.videoUrls.fullVideoUrl.isBlank().not())
                    exerciseConfiguration.videoUrls.fullVideoUrl
                else exerciseConfiguration.videoUrls.halfVideoUrl, null
            )
            playerHelper.player.addListener(PlaybackListener { state -> onPlayerStateChanged(state) })
            playerHelper.setSpeed(this.playSpeed)
            playerHelper.registerVideoEndListener { onVideoEnded() }
        }
        executionViewModel.apply {
            // State collection runs in the view model's scope, so it is not cancelled when this
            // view is destroyed.
            coroutineScope.launch {
                onStatesCollectionStarted()
            }
        }
        binding.startPauseExerciseButton.onClick {
            executionViewModel.toggleExecution()
        }
        binding.skipExerciseButton.setOnClickListener {
            executionViewModel.onSkip()
        }
        // Tied to viewLifecycleOwner, so the callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                confirmCancel()
            }
        })

        // FINISHED_FULLY hides the start/pause button for good. NOT_STARTED leaves the layout
        // unchanged.
        executionViewModel.executionStateLiveData.observe(viewLifecycleOwner) { executionState ->
            when (executionState) {
                ExecutionState.RUNNING -> {
                    binding.startPauseExerciseButton.text =
                        getString(R.string.exercise_execution_pause_button)
                    binding.startPauseExerciseButton.setIconResource(R.drawable.ic_flow_pause)
                    binding.skipExerciseButton.visibility = View.GONE
                }
                ExecutionState.PAUSED -> {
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
                }
                ExecutionState.FINISHED_FULLY -> {
                    binding.startPauseExerciseButton.visibility = View.GONE
                    binding.skipExerciseButton.visibility = View.GONE
                }
                else -> {
                }
            }
        }

        executionViewModel.executionDataLiveData.observe(viewLifecycleOwner) { executionData ->
            binding.exerciseToolbar.title = executionData.exerciseName
            when {
                executionData.exerciseType == ExerciseType.TIME_BASED -> {
                    binding.exerciseSpinner.setProgressAndText(
                        getString(R.string.exercise_execution_hold_remaining_s).format((executionData.exerciseSecond).toInt()),
                        0.0f
                    )
                    val animationDrawable = when {
                        // Picks the animation by repetition: above maxExerciseRepetition gives
                        // extra, 2 up to the max gives twice, and 1 or less gives single.
                        executionData.exerciseRepetition > executionViewModel.maxExerciseRepetition -> R.drawable.anim_time_based_spinner_extra
                        executionData.exerciseRepetition > 1 -> R.drawable.anim_time_based_spinner_twice
                        else -> R.drawable.anim_time_based_spinner
                    }
                    if (!isSafeState(binding.exerciseSpinner)) {
                        binding.exerciseSpinner.setSpinner(animationDrawable, flowViewModel)
                    }
                }
                executionData.exerciseType == ExerciseType.REPEAT_UP -> {
                    // A nonzero exerciseSecond shows a seconds countdown. Zero switches to a
                    // repetition count with the repeat icon.
                    if (executionData.exerciseSecond != EMPTY_INDEX) {
                        binding.exerciseSpinner.setProgressAndText(
                            getString(R.string.exercise_execution_up_remaining_s).format((executionData.exerciseSecond).toInt()),
                            0.0f
                        )
                        binding.exerciseSpinner.setSpinner(
                            R.drawable.anim_repeat_up_spinner_remaining_s,
                            flowViewModel
                        )
                    } else {
                        binding.exerciseSpinner.setProgressAndText(
                            getString(R.string.exercise_execution_up_remaining_reps).format(
                                (executionData.exerciseRepetition)
                            ), (executionData.exerciseRepetition / executionViewModel.maxExerciseRepetition).toFloat()
                        )
                        binding.exerciseSpinner.setProgressIcon(R.drawable.ic_exercise_repeat)
                        binding.exerciseSpinner.setSpinner(
                            R.drawable.anim_repeat_up_spinner_remaining_reps,
                            flowViewModel
                        )
                    }
                }
                executionData.exerciseType == ExerciseType.UP_AND_DOWN_REPEAT_UP -> {
                    // Falls back to the repetition count when there are no seconds, so 0 seconds
                    // and 8 repetitions displays 8.
                    var duration =
                        if (executionData.exerciseSecond != EMPTY_INDEX) executionData.exerciseSecond else executionData.exerciseRepetition
                    binding.exerciseSpinner.setProgressAndText(
                        getString(R.string.exercise_execution_up_remaining_s).format((duration).toInt()),
                        0.0f
                    )
                    if (!isSafeState(binding.exerciseSpinner)) {
                        binding.exerciseSpinner.setProgressAndText(
                            getString(R.string.exercise_execution_up_remaining_s).format((executionData.exerciseSecond).toInt()),
                            0F
                        )
                        binding.exerciseSpinner.setSpinner(
                            R.drawable.anim_up_and_down_repeat_up_spinner,
                            flowViewModel
                        )
                    }
                }
                else -> {
                    // Other exercise types have no spinner, so its text is cleared and it is
                    // hidden.
                    binding.exerciseSpinner.setProgressAndText("", 0.0f)
                    binding.exerciseSpinner.visibility = View.GONE
                }
            }
        }

        executionViewModel.displayDataLiveData.observe(viewLifecycleOwner) {
            binding.linearProgress.apply {
                setProgress(it.executionProgress, executionViewModel.isLinearProgressActive)
                setDashedColor(
                    when {
                        // The dash colour goes white below seventyProgress, primary below
                        // ninetyProgress, and success green from there on.
                        it.executionProgress < executionViewModel.seventyProgress -> Color.WHITE
                        it.executionProgress < executionViewModel.ninetyProgress -> ResourcesCompat.getColor(
                            requireActivity().resources,
                            R.color.colorPrimary,
                            requireActivity().theme
                        )
                        else -> ResourcesCompat.getColor(
                            requireActivity().resources,
                            R.color.successGreen,
                            requireActivity().theme
                        )
                    }
                )
            }

            // Holding periods show only the next holding title, with the spinner progress at zero.
            if (it.executionType == ExerciseExecutionType.HOLDING_PERIOD_TIME_BASED || it.executionType == ExerciseExecutionType.HOLDING_PERIOD_SIMPLE) {
                binding.exerciseSpinner.setProgressAndText(it.nextHoldingStartTitle, 0.0f)
            } else if (it.executionType == ExerciseExecutionType.EXECUTION_TIME_BASED) {
                // In the repetition past the max, seconds are shown as they are. Otherwise one is
                // added, so 4 remaining seconds displays as 5.
                if (it.currentRepetition - 1 == executionViewModel.maxExerciseRepetition) {
                    binding.exerciseSpinner.setProgressAndText(
                        getString(R.string.exercise_execution_hold_remaining_s).format((it.seconds)),
                        it.exerciseSpinner
                    )
                } else {
                    binding.exerciseSpinner.setProgressAndText(
                        getString(R.string.exercise_execution_hold_remaining_s).format(
                            (it.seconds) + 1
                        ), it.exerciseSpinner
                    )
                }
            } else if (it.executionType == ExerciseExecutionType.EXECUTION_SIMPLE) {
                binding.exerciseSpinner.setProgressAndText(
                    it.repReservoir,
                    it.exerciseSpinner
                )
            } else {
                binding.exerciseSpinner.setProgressAndText(it.middleProgressBoxTop, 0.0f)
            }
            // The counter text is updated only for time-based exercises.
            if (executionViewModel.exerciseConfiguration.exerciseType == ExerciseType.TIME_BASED) {
                binding.flowProgressCounter.text = it.repReservoir
            }
        }

        executionViewModel.animationCoordinatorLiveData.observe(viewLifecycleOwner) {
            if (isMirrorEnabled) {
                when (it) {
                    // pauses or resumes the spinner animation and the camera fragment
                    AnimationCoordinator.PAUSE -> {
                        binding.exerciseSpinner.pause()
                        if (isMirrorEnabled)
                            // Requires at least one child fragment. The first one is treated as
                            // the camera view and gets its lifecycle call directly.
                            childFragmentManager.fragments[EMPTY_INDEX]
                                .onPause()
                    }
                    AnimationCoordinator.RESUME -> {
                        // A running spinner drawable is stopped before resume() restarts the
                        // spinner.
                        val animatable = binding.exerciseSpinner.currentDrawable as Animatable?
                        if (animatable?.isRunning == true)
                            animatable.stop()
                        binding.exerciseSpinner.resume()
                        if (isMirrorEnabled)
                            childFragmentManager.fragments[EMPTY_INDEX]
                                .onResume()
                    }
                }
            } else {
                binding.exerciseSpinner.apply {
                    when (it) {
                        AnimationCoordinator.PAUSE -> pause()
                        AnimationCoordinator.RESUME -> resume()
                    }
                }
            }
        }

        executionViewModel.exceptionLiveData.observe(viewLifecycleOwner) {
            activity.showSnackBar(it)
        }

        executionViewModel.isExerciseFinished.observe(viewLifecycleOwner) {
            // Comparing with true treats null as not finished. Nothing here shows the views again.
            if (it == true) {
                binding.exerciseExecutionVideoPlayer.visibility = View.GONE
                binding.exerciseSpinner.visibility = View.GONE
            }
        }
        flowViewModel.snackbarMessage.observe(viewLifecycleOwner) { activity.showSnackBar(it) }
        // This value, set-ended and execution-completed all feed the same next-button flag, so
        // whichever posts last wins.
        executionViewModel.isRepetitionEnded.observe(viewLifecycleOwner) {
            flowViewModel.isNextButtonVisibility.postValue(it)
        }
        executionViewModel.isSetEnded.observe(viewLifecycleOwner) {
            flowViewModel.isNextButtonVisibility.postValue(it)
        }
        executionViewModel.isExecutionCompleted.observe(viewLifecycleOwner) {
            flowViewModel.isNextButtonVisibility.postValue(it)
        }

        executionViewModel.isLoading.observe(viewLifecycleOwner) {
            flowViewModel.isBusy.postValue(it)
        }

        flowViewModel.isNavigationVisible.observe(viewLifecycleOwner) {
            // Rebuilds the options menu whenever navigation visibility changes.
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
        backPressDispatcher.observe(this) {
            confirmCancel()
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
        val viewRoot = inflater.inflate(R.layout.fragment_exercise_execution, container, false)
        binding = ExerciseExecutionBinding.bind(viewRoot)
        return viewRoot
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared here rather than when the view is destroyed, so the screen stays awake while the
        // fragment exists without a view.
        activity?.window?.clearFlags(LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Handles update of layout.
     */
    override fun onResume() {
        super.onResume()
        val binding = binding!!

        (activity as AppCompatActivity).apply {
            // The toolbar is reinstalled and its title reset on every resume. The exercise name
            // arrives later through executionDataLiveData.
            setSupportActionBar(binding.exerciseToolbar)

            binding.exerciseToolbar.title = getString(
                R.string.exercise_execution_window_title
            )

            supportActionBar?.apply {
                setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
                setDisplayHomeAsUpEnabled(true)
            }
        }

        // isStarted lives on the view model, so the automatic start happens once per view model,
        // not on every resume. Loading is flagged before the first toggle.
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
            android.R.id.home -> {
                confirmCancel()
                true
            }
            else -> false
        }
    }

    /**
     * Handles the player when the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        // Releases the player whenever the fragment leaves the foreground. The player is loaded
        // only in onActivityCreated.
        executionViewModel.playerHelper.destroy()
    }

    /**
     * Handles the back and top-bar cancel navigation.
     *
     * Pauses a running execution and asks the user whether to cancel the exercise.
     */
    private fun confirmCancel() {

        // A running execution is paused first, so it is not left running while the dialog is open.
        if (executionViewModel.executionStateLiveData.value == ExecutionState.RUNNING) {
            executionViewModel.toggleExecution()
        }
        // cancelExecution is passed as the last argument. The execution stays paused whichever way
        // the dialog is answered.
        F(
            requireContext(),
            R.string.flow_cancel_dialog_title,
            R.string.flow_cancel_dialog_bodytext,
            R.string.flow_cancel_dialog_yes,
            R.string.flow_cancel_dialog_no,
            { executionViewModel.cancelExecution() }
        )
    }

}
