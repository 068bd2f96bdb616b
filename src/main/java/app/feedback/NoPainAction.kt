package app.feedback

import com.valnetro.android.patient.features.therapy.exercise.feedback.ExerciseFeedbackFragment

internal class NoPainAction(private val fragment: ExerciseFeedbackFragment) : () -> Unit {

    override fun invoke() {
        // Selects pain level 0 (no pain), the answer "No", and submits it.
        fragment.exerciseSessionViewModel.selectedIndex = 0
        fragment.submitRating(0)
    }

}
