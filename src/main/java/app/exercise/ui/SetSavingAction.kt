/*
 * Sets the view model's isSaving value to true whenever it is invoked.
 */
package app.exercise.ui

import app.therapy.exercise.ExerciseFlowViewModel

class SetSavingAction(private val viewModel: ExerciseFlowViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.isSaving.value = true
    }
}
