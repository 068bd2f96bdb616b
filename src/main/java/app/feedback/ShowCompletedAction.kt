/*
 * Navigates back from the feedback screen, then sets the feedback view model's showCompleted flag
 * to true.
 */
package app.feedback

import com.valnetro.android.patient.features.therapy.exercise.feedback.ExerciseFeedbackFragment

internal class ShowCompletedAction(private val fragment: ExerciseFeedbackFragment) : () -> Unit {

    override fun invoke() {
        fragment.navigateBack()
        fragment.feedbackViewModel.showCompleted.value = true
    }

}
