/*
 * Zero-argument callback that sets viewModel.isRetrying to true whenever invoked.
 */
package app.exercise.completion2

import app.therapy.exercise.ExerciseFlowViewModel

class SetRetryingAction(private val viewModel: ExerciseFlowViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.isRetrying.value = true
    }
}
