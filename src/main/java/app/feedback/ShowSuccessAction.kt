/*
 * No-argument callback that sets the feedback view model's showSuccess flag to true.
 */
package app.feedback

import com.valnetro.android.patient.features.therapy.exercise.feedback.ExerciseFeedbackFragment

internal class ShowSuccessAction(private val fragment: ExerciseFeedbackFragment) : () -> Unit {

    override fun invoke() {
        fragment.feedbackViewModel.showSuccess.value = true
    }

}
