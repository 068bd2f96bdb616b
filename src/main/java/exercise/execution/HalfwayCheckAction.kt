package exercise.execution

import com.valnetro.android.patient.features.therapy.exercise.execution.ExecutionState
import com.valnetro.android.patient.features.therapy.exercise.execution.ExerciseExecutionFragment

/**
 * Signals the end of a set, or the FINISHED_HALF state once the half is finished
 */
class HalfwayCheckAction(private val fragment: ExerciseExecutionFragment) : Function0<Unit> {
    override fun invoke() {
        // Before the half is finished each call marks a set end; after that it moves to
        // FINISHED_HALF instead.
        fragment.executionViewModel.also { executionViewModel ->
            if (!executionViewModel.isFinishedHalf) {
                executionViewModel.isSetEnded.value = true
            } else {
                executionViewModel.executionStateLiveData.value = ExecutionState.FINISHED_HALF
            }
        }
    }
}
