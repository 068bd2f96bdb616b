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

import log.DebugLog

import player.PlayerHelper

import settings.AppSettingsProvider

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
    private val deleteExerciseByIdUseCase: DeleteExerciseByIdUseCase,
    private val getAllExerciseStatesUseCase: ExerciseStatesRepository,
    private val playerHelper: PlayerHelper,
    private val casparSettingsProvider: AppSettingsProvider,
) : ViewModel() {
    /**
     * Set by StartExecutionTimerAction, and cancelled on pause and in d().
     */
    var countDownTimer: CountDownTimer? = null


    private var isStarted: Boolean = false
    /**
     * Chooses whether a set or exercise end signals FINISHED_HALF instead of the normal end.
     */
    var isFinishedHalf: Boolean = false
    lateinit var therapyPlan: TherapyPlan
    lateinit var exerciseConfiguration: ExerciseConfiguration
    private var startedAt: LocalDateTime? = null

    private var executionState = ExecutionState.NOT_STARTED
    private var exerciseStates = listOf<ExerciseExecutionState>()

    var playSpeed = ExerciseSpeed.Fast.speed

    private val job = Job()

    /**
     * Coroutines run on the main thread and are cancelled together through job in d().
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + job)

    override fun d() {
        // Stops the timer and any pending result saves.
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
        animationCoordinatorLiveData.k(AnimationCoordinator.PAUSE)
        playerHelper.pause()
        countDownTimer?.cancel()
    }

    fun persistExecution(isFinished: Boolean) {
        // Reading the lateinit properties throws if they were never set.
        val exerciseConfiguration = exerciseConfiguration
        val therapyPlan = therapyPlan
        // get session number from exercise
        val exerciseSession = therapyPlan.exercises.first { element -> element.id == exerciseConfiguration.exerciseId }.sessionNumber

        // first() throws if the plan has no exercise with the configured id.
        val exerciseResults =
            ExerciseResults(
                exerciseConfigId = exerciseConfiguration.configId,
                exerciseSessionNumber = exerciseSession,
                setsCount = exerciseConfiguration.setsCount,
                startedAt = startedAt ?: LocalDateTime.now(), // Fallback safety
                finishedAt = if (isFinished) LocalDateTime.now() else null,
                abandonedAt = if (!isFinished) LocalDateTime.now() else null,
            )
        DebugLog.debug("Persisting Exercise Results")
        DebugLog.debug(exerciseResults.toString())

        coroutineScope.launch {
            try {
                val result = exerciseExecutionUseCase.service.saveExerciseResults(exerciseResults)
                // Every emitted result is posted, and exercise states are deactivated only for
                // finished runs.
                result.collect {
                    exerciseResultLiveData.k(it)
                    if(isFinished){
                        exerciseExecutionUseCase.deactivateExerciseState()
                    }
                }
            } catch (ex: PatientException) {
                DebugLog.error("unexpected error sending exercise results")
                val exText = "error submitting exercise results (config id: ${exerciseResults.exerciseConfigId})"
                // The logged warning carries the config id and the original error.
                LoggerConfig.logger.logWarn(exText, PatientException(ex.error, exText))
            }
        }


    }


    fun onExerciseFinished() {
        // Mirrors HalfwayCheckAction: past the half, only the FINISHED_HALF state is signalled.
        if (!isFinishedHalf) {
            persistExecution(false)
            exerciseExecutionUseCase.deactivateExerciseState()
            isExerciseFinished.k(true)

        } else {
            executionStateLiveData.k(ExecutionState.FINISHED_HALF)
        }
    }

    /**
     * NOT_STARTED and PAUSED both move to RUNNING, and RUNNING moves to PAUSED. Any other state,
     * such as FINISHED_HALF, throws.
     */
    fun toggleExecution() {
        when (executionStateLiveData.d()) {
            ExecutionState.NOT_STARTED -> {
                executionStateLiveData.k(ExecutionState.RUNNING)
                // A first start plays StartExerciseAction, while a resume plays
                // ResumeAndStartTimer to restart the timer.
                playerHelper.play(StartExerciseAction(this))
            }
            ExecutionState.RUNNING -> {
                executionStateLiveData.k(ExecutionState.PAUSED)
                pauseExecution()
            }
            ExecutionState.PAUSED -> {
                executionStateLiveData.k(ExecutionState.RUNNING)
                playerHelper.play(ResumeAndStartTimer(this))
            }
            else -> throw IllegalStateException("only pause, run and not_started allowed")
        }
    }
}
