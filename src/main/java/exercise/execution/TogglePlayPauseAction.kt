/*
 * A Function0 callback that calls toggleExecution, so each invocation moves the play/pause state
 * machine one step.
 */
package exercise.execution

import com.valnetro.android.patient.features.therapy.exercise.execution.ExerciseExecutionFragment

// Toggles play/pause of the exercise execution
class TogglePlayPauseAction(private val fragment: ExerciseExecutionFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.executionViewModel.toggleExecution()
    }
}
