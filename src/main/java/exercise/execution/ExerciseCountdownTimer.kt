/*
 * Counts down one set of an exercise in 200 ms ticks and drives the shared view model and use case
 * from it. Each tick records remaining and played time, steps the repetition count, publishes
 * display data, and persists the execution once over half has been played. When the countdown
 * ends, onFinish moves to the next set, rewinds and pauses playback, then finishes, waits for a
 * sets pause, or plays on.
 */
package exercise.execution

import android.os.CountDownTimer
import com.valnetro.android.patient.features.therapy.exercise.execution.AnimationCoordinator
import com.valnetro.android.patient.features.therapy.exercise.execution.ExecutionState
import com.valnetro.android.patient.io.network.appmodels.ExerciseType
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * millisInFuture is the set's remaining time; the 200 ms interval matches the step added to
 * pauseOffsetMs and the one-tick windows of the display flags.
 */
internal class ExerciseCountdownTimer(
    millisInFuture: Long,
    private val viewModel: ExerciseExecutionViewModel,
) : CountDownTimer(millisInFuture, 200) {
    override fun onFinish() {
        viewModel.displayDataLiveData.value = null
        val useCase = viewModel.exerciseExecutionUseCase
        // Reloads a full set's duration, so the next timer, started from startOffsetMs, covers a
        // whole set.
        useCase.startOffsetMs = useCase.executionData.calculateTotalDurationMs()
        useCase.advanceProgress()
        // The pause between sets counts as played time, as the pauses in maxPlayDuration below do.
        useCase.pauseOffsetMs += useCase.executionData.setsPause * 1000L
        if (useCase.executionData.isRepetitionsAndSets()) {
            useCase.currentRepetition = 0
        }
        viewModel.playerHelper.player.run { seekTo(currentWindowIndex, 0) }
        viewModel.pauseExecution()
        // A currentSet equal to FINISH_EXERCISE_VAL after advanceProgress ends the exercise;
        // otherwise a sets pause is flagged, or playback restarts and the animation resumes only
        // in play's callback.
        if (useCase.currentSet == FINISH_EXERCISE_VAL) {
            viewModel.playerHelper.player.stop()
            viewModel.executionStateLiveData.value = ExecutionState.FINISHED_FULLY
        } else if (useCase.hasSetsPause()) {
            viewModel.isRepetitionEnded.value = true
        } else {
            viewModel.playerHelper.play {
                viewModel.animationCoordinatorLiveData.value =
                    AnimationCoordinator.RESUME
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        val viewModel = viewModel
        val useCase = viewModel.exerciseExecutionUseCase
        // startOffsetMs keeps the countdown's remaining time, so a pause followed by
        // ResumeAndStartTimer continues from here; pauseOffsetMs grows by one tick of played time.
        useCase.startOffsetMs = millisUntilFinished
        useCase.pauseOffsetMs += 200
        val executionData = useCase.executionData
        if (executionData.isRepetitionsAndSets()) {
            if (useCase.currentRepetition < executionData.repetitionsCount) {
                // Steps currentRepetition by at most one per tick, below repetitionsCount, once
                // calculateRemainingTimeMs reaches the next multiple of the repetition length;
                // with 4000 ms repetitions and currentRepetition 1, it becomes 2 at 8000 ms.
                if (useCase.calculateRemainingTimeMs() >=
                    executionData.calculateRepetitionDurationMs() * (useCase.currentRepetition + 1)
                ) {
                    useCase.currentRepetition++
                }
            }
        }

        // Each flag spans one 200 ms tick: the first holds while calculateRemainingTimeMs is under
        // 200 on the first set or with a sets pause, the end of set while it is within 200 ms of
        // the total duration.
        viewModel.displayDataLiveData.value =
            ExerciseExecutionDisplayData(
                currentSet = useCase.currentSet,
                isFirstSetOrSetStartAfterPause =
                    useCase.calculateRemainingTimeMs() < 200 &&
                        (useCase.currentSet == FIRST_SET || useCase.hasSetsPause()),
                isTheEndOfSet =
                    useCase.calculateRemainingTimeMs() > 200 &&
                        executionData.calculateTotalDurationMs() -
                        useCase.calculateRemainingTimeMs() <=
                        200,
                isTheEndOfRepetition =
                    when (executionData.exerciseType) {
                        ExerciseType.TIME_BASED -> {
                            false
                        }

                        ExerciseType.REPETITIONS_AND_SETS -> {
                            if (useCase.calculateRemainingTimeMs() < 200) {
                                false
                            } else {
                                val repetitionDurationMs = executionData.calculateRepetitionDurationMs()
                                // True in the last 200 ms of each repetition: with 4000 ms
                                // repetitions and 7850 ms, 7850 % 4000 = 3850 and 4000 - 3850 =
                                // 150.
                                repetitionDurationMs - useCase.calculateRemainingTimeMs() % repetitionDurationMs <= 200
                            }
                        }
                    },
                userCountdownText =
                    when (executionData.exerciseType) {
                        // Whole seconds left, rounded up: 4300 ms shows 5.
                        ExerciseType.TIME_BASED ->
                            ceil(
                                useCase.startOffsetMs.toDouble() / 1000,
                            ).roundToInt()

                        ExerciseType.REPETITIONS_AND_SETS -> {
                            // Repetitions still to do in this set.
                            executionData.repetitionsCount - useCase.currentRepetition
                        }
                    }.toString(),
                currentLoopProgressInMs =
                    when (executionData.exerciseType) {
                        ExerciseType.TIME_BASED -> useCase.calculateRemainingTimeMs()
                        ExerciseType.REPETITIONS_AND_SETS -> {
                            useCase.calculateRemainingTimeMs() % executionData.calculateRepetitionDurationMs()
                        }
                    },
                timeRemainingInLoopMs =
                    when (executionData.exerciseType) {
                        ExerciseType.TIME_BASED -> useCase.startOffsetMs
                        ExerciseType.REPETITIONS_AND_SETS -> {
                            // For repetitions both values are taken within the current repetition
                            // by the modulo.
                            useCase.startOffsetMs % executionData.calculateRepetitionDurationMs()
                        }
                    },
            )
        // Zero-length repetitions skip the half-completion check below.
        val exerciseConfiguration = viewModel.exerciseConfiguration
        if (exerciseConfiguration.exerciseType == ExerciseType.REPETITIONS_AND_SETS &&
            exerciseConfiguration.repetitionDuration == 0
        ) {
            return
        }
        // Multiplying before the integer division gives a whole percentage: with maxPlayDuration
        // 120000, pauseOffsetMs 61000 gives 50 and still returns, 61200 gives 51.
        val currentProgressInPercentage = useCase.pauseOffsetMs * 100
        val maxPlayDuration =
            when (executionData.exerciseType) {
                // Every repetition of every set at its scaled length, and the setsCount - 1 pauses
                // between sets; 2 repetitions of 10 s at playSpeed 2.0, 3 sets and 30 s pauses give
                // 30000 + 60000 ms.
                ExerciseType.REPETITIONS_AND_SETS -> {
                    (
                        (executionData.setsCount * executionData.calculateTotalDurationMs()) +
                            (executionData.setsCount - 1) * executionData.setsPause * 1000L
                    ).toInt()
                }
                // A set lasts duration; there are only setsCount - 1 pauses between sets; 3 sets of
                // 20 s and 30 s pauses give (60 + 60) * 1000 = 120000 ms.
                ExerciseType.TIME_BASED -> {
                    (
                        (
                            (
                                executionData.setsCount *
                                    executionData.duration + (executionData.setsCount - 1) * executionData.setsPause
                            ) * 1000
                        )
                    )
                }
            }
        // Once more than half of the exercise has been played, it is persisted as half completed
        if ((currentProgressInPercentage / maxPlayDuration).toInt() <= 50) {
            return
        }
        // isFinishedHalf lets the deletion and persisting run only the first time the threshold is
        // passed.
        if (!viewModel.isFinishedHalf) {
            val configId = viewModel.exerciseConfiguration.id
            val deleteExerciseByIdUseCase = viewModel.deleteExerciseByIdUseCase
            // The deletion runs in GlobalScope, outside the view model's lifetime, and is not
            // awaited before persisting.
            GlobalScope.launch { deleteExerciseByIdUseCase.deleteExerciseById(configId) }
            viewModel.persistExecution(isFinished = true)
            viewModel.isFinishedHalf = true
        }
    }

    companion object {
        /**
         * FIRST_SET is the number of the first set; FINISH_EXERCISE_VAL is the currentSet value
         * onFinish treats as the exercise being over.
         */
        val FIRST_SET = 1
        val FINISH_EXERCISE_VAL = -1
    }
}
