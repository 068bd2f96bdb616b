/*
 * Reacts to comment text edits by refreshing the fragment's menu title, then storing the new text
 * as the draft comments in the session view model.
 */
package app.feedback

import com.valnetro.android.patient.features.therapy.exercise.feedback.ExerciseFeedbackFragment

internal class CommentsChangedAction(private val fragment: ExerciseFeedbackFragment) :
    (String) -> Unit {

    override fun invoke(text: String) {
        with(fragment) {
            updateMenuTitle()
            exerciseSessionViewModel.updateDraft(comments = text)
        }
    }

}
