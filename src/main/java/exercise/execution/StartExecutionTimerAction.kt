/*
 * Runs as a callback that reads the use case's ExecutionData, computes the total duration and
 * starts an ExerciseCountdownTimer. The timer is stored on the view model so pausing or clearing
 * can cancel it.
 */
package exercise.execution

import com.valnetro.android.patient.features.therapy.exercise.execution.ExerciseExecutionFragment

// Starts the countdown timer for the whole exercise duration
class StartExecutionTimerAction(private val fragment: ExerciseExecutionFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.executionViewModel.also { executionViewModel ->
            val exerciseExecutionData = executionViewModel.exerciseExecutionUseCase.executionData
            // Throws if executionData was never assigned. For example, 10 repetitions of 2000 ms
            // start a 20000 ms countdown.
            val totalDurationMs = exerciseExecutionData.calculateTotalDurationMs()
            executionViewModel.countDownTimer = ExerciseCountdownTimer(
                millisInFuture = totalDurationMs,
                viewModel = executionViewModel
            ).start()
        }
    }
}
