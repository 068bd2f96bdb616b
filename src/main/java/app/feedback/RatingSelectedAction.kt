/*
 * Handles a chosen rating face: stores its rating in the draft together with the comment field's
 * current text, since comments are a required argument, then refreshes the menu title.
 */
package app.feedback

import com.valnetro.android.patient.features.therapy.exercise.feedback.ExerciseFeedbackFragment
import com.valnetro.android.patient.features.therapy.exercise.feedback.ExerciseUserRating

internal class RatingSelectedAction(private val fragment: ExerciseFeedbackFragment) :
    (ExerciseUserRating) -> Unit {

    override fun invoke(faceSelected: ExerciseUserRating) {
        with(fragment) {
            exerciseSessionViewModel.updateDraft(
                rating = faceSelected.rating,
                comments = binding.feedbackComments.text.toString()
            )
            updateMenuTitle()
        }
    }

}
