/*
 * Drives the execution screen through a NOT_STARTED, RUNNING and PAUSED state machine held in
 * executionStateLiveData. Starting or resuming hands action callbacks to playerHelper, and pausing
 * stops the animation, the player and the countdown timer. At the end, the results are built from
 * therapyPlan and exerciseConfiguration (both must be assigned first) and saved through the use
 * case's repository on a main-thread scope. onCleared cancels both the timer and that scope.
 */
package exercise.execution

import android.os.CountDownTimer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.valnetro.android.patient.features.therapy.exercise.ExerciseSpeed
import com.valnetro.android.patient.features.therapy.exercise.execution.AnimationCoordinator
import com.valnetro.android.patient.features.therapy.exercise.execution.ExecutionState
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.io.network.responsemodels.therapy.ExerciseResultResponse

import app.di.LoggerConfig

import java.time.LocalDateTime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.log.DebugLog

import player.PlayerHelper

import app.storage.CasparPrefs

import app.exercise3.ExerciseExecutionState

import app.exercise4.ExerciseConfiguration
import app.exercise4.ExerciseResults
import app.exercise4.TherapyPlan

import app.usecases.DeleteExerciseByIdUseCase
import app.usecases.ExerciseStatesRepository

/**
 * ViewModel class for exercise execution
 */
class ExerciseExecutionViewModel(
    val exerciseExecutionUseCase: ExerciseExecutionUseCase,
    val deleteExerciseByIdUseCase: DeleteExerciseByIdUseCase,
    val getAllExerciseStatesUseCase: ExerciseStatesRepository,
    val playerHelper: PlayerHelper,
    val casparSettingsProvider: CasparPrefs,
) : ViewModel() {
    /**
     * Assigned when the exercise timer is started; cancelled on pause and in onCleared.
     */
    var countDownTimer: CountDownTimer? = null


    var isStarted: Boolean = false
    /**
     * When true, finishing moves to FINISHED_HALF instead of persisting and ending the exercise.
     */
    var isFinishedHalf: Boolean = false
    lateinit var therapyPlan: TherapyPlan
    lateinit var exerciseConfiguration: ExerciseConfiguration
    /**
     * Left null if never set; persistExecution then uses the current time instead.
     */
    var startedAt: LocalDateTime? = null

    var executionState = ExecutionState.NOT_STARTED
    var exerciseStates = listOf<ExerciseExecutionState>()

    var playSpeed = ExerciseSpeed.Fast.speed

    private val job = Job()

    /**
     * Main dispatcher, so the LiveData value assignments inside launched coroutines are allowed.
     * The job parent lets onCleared cancel every launched coroutine, including a pending save.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main + job)

    override fun onCleared() {
        countDownTimer?.cancel()
        job.cancel()
    }

    //Livedata
    val executionStateLiveData = MutableLiveData(ExecutionState.NOT_STARTED)
    val executionDataLiveData: MutableLiveData<ExecutionData> = MutableLiveData()
    val isRepetitionEnded = MutableLiveData<Boolean?>()
    val isExerciseFinished = MutableLiveData<Boolean>()
    val isSetEnded = MutableLiveData<Boolean>()
    val animationCoordinatorLiveData = MutableLiveData<AnimationCoordinator>()
    val exceptionLiveData = MutableLiveData<Exception?>()
    val displayDataLiveData = MutableLiveData<ExerciseExecutionDisplayData>()

    val isLoading = MutableLiveData<Boolean>()
    val exerciseResultLiveData = MutableLiveData<ExerciseResultResponse?>()

    /**
     * Pause the exercise executions
     */
    fun pauseExecution() {
        // The animation is told to pause before playback and the timer stop, so observers see
        // PAUSE first.
        animationCoordinatorLiveData.value = AnimationCoordinator.PAUSE
        playerHelper.pause()
        countDownTimer?.cancel()
    }

    fun persistExecution(isFinished: Boolean) {
        val exerciseConfiguration = exerciseConfiguration
        // These reads throw if the lateinit properties are unassigned. The lookup below throws
        // NoSuchElementException when no plan exercise has the configuration's exerciseId.
        val therapyPlan = therapyPlan
        // get session number from exercise
        val exerciseSession = therapyPlan.exercises.first { element -> element.id == exerciseConfiguration.exerciseId }.sessionNumber

        // Exactly one of finishedAt and abortedAt is set, chosen by isFinished. intensityLevel
        // stores the enum ordinal of the saved speed.
        val exerciseResults =
            ExerciseResults(
                exerciseConfigId = exerciseConfiguration.id,
                sessionNumber = exerciseSession,
                setsCount = exerciseConfiguration.setsCount,
                // A recorded run announces its video; the upload patches the id in later.
                withVideo = casparSettingsProvider.isRecordEnabled(),
                intensityLevel = casparSettingsProvider.getExerciseSpeed().ordinal,
                startedAt = startedAt ?: LocalDateTime.now(), // Fallback safety
                finishedAt = if (isFinished) LocalDateTime.now() else null,
                abortedAt = if (!isFinished) LocalDateTime.now() else null,
                videoUuid = null,
            )
        DebugLog.debug("Persisting Exercise Results")
        DebugLog.debug(exerciseResults.toString())

        coroutineScope.launch {
            try {
                val result = exerciseExecutionUseCase.service.saveExerciseResults(exerciseResults)
                // Each emitted response is posted. On a finished run, the exercise state is
                // deactivated once per emission.
                result.collect {
                    exerciseResultLiveData.value = it
                    if(isFinished){
                        exerciseExecutionUseCase.deactivateExerciseState()
                    }
                }
            } catch (ex: PatientException) {
                // Only PatientException is handled: it is logged as a warning that includes the
                // config id, and exerciseResultLiveData is left unchanged.
                DebugLog.error("unexpected error sending exercise results")
                val exText = "error submitting exercise results (config id: ${exerciseResults.exerciseConfigId})"
                LoggerConfig.logger.logWarn(exText, PatientException(ex.error, exText))
            }
        }


    }


    fun onExerciseFinished() {
        // In this branch the run is saved with abortedAt set. Deactivation is called here directly
        // because persistExecution deactivates only when isFinished is true.
        if (!isFinishedHalf) {
            persistExecution(false)
            exerciseExecutionUseCase.deactivateExerciseState()
            isExerciseFinished.value = true

        } else {
            // Nothing is persisted on this path; observers react to the state change.
            executionStateLiveData.value = ExecutionState.FINISHED_HALF
        }
    }

    /**
     * Keeps exerciseStates up to date with exercise_execution_state.
     */
    suspend fun onStatesCollectionStarted() = StatesCollectionContinuation(this)()

    fun toggleExecution() {
        // Any other value, including FINISHED_HALF or a null LiveData value, throws
        // IllegalStateException.
        when (executionStateLiveData.value) {
            ExecutionState.NOT_STARTED -> {
                // The state is set before play is requested, so a second toggle while starting
                // goes to the RUNNING branch.
                executionStateLiveData.value = ExecutionState.RUNNING
                playerHelper.play(StartExerciseAction(this))
            }
            ExecutionState.RUNNING -> {
                executionStateLiveData.value = ExecutionState.PAUSED
                pauseExecution()
            }
            ExecutionState.PAUSED -> {
                executionStateLiveData.value = ExecutionState.RUNNING
                // Resuming passes a different callback than the first start, so timer setup
                // differs between the two.
                playerHelper.play(ResumeAndStartTimer(this))
            }
            else -> throw IllegalStateException("only pause, run and not_started allowed")
        }
    }
}
