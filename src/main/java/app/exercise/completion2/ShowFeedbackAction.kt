package app.exercise.completion2

import app.therapy.exercise.ExerciseFlowViewModel

/**
 * Used by the back-press cancel dialog. It ends the flow through closeFlow.
 */
class ShowFeedbackAction(private val exerciseFlowViewModel: ExerciseFlowViewModel) : () -> Unit {
    override fun invoke() {
        exerciseFlowViewModel.closeFlow.value = true
    }
}
