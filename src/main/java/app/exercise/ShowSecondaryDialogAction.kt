/*
 * Sets isFinished to true when invoked; a null view model throws NullPointerException.
 */
package app.exercise

import app.therapy.exercise.ExerciseFlowViewModel

class ShowSecondaryDialogAction(private val exerciseFlowViewModel: ExerciseFlowViewModel?) :
    Function0<Unit> {
    override fun invoke() {
        exerciseFlowViewModel!!.isFinished.value = true
    }
}
