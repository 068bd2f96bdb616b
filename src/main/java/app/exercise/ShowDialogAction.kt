/*
 * Sets isSkipped to true when invoked; a null view model throws NullPointerException.
 */
package app.exercise

import app.therapy.exercise.ExerciseFlowViewModel

class ShowDialogAction(private val exerciseFlowViewModel: ExerciseFlowViewModel?) :
    Function0<Unit> {

    override fun invoke() {
        exerciseFlowViewModel!!.isSkipped.value = true
    }
}
