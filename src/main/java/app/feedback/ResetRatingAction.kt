package app.feedback

import com.valnetro.android.patient.features.therapy.exercise.feedback.ExerciseFeedbackFragment

internal class ResetRatingAction(private val fragment: ExerciseFeedbackFragment) : () -> Unit {

    override fun invoke() {
        // Clears the selection index before submitting a rating of 0.
        fragment.exerciseSessionViewModel.selectedIndex = 0
        fragment.submitRating(0)
    }

}
