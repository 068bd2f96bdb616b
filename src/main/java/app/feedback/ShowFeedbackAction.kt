/*
 * No-argument callback that delegates to the fragment's saveFeedback when invoked.
 */
package app.feedback

import com.valnetro.android.patient.features.therapy.exercise.feedback.ExerciseFeedbackFragment

internal class ShowFeedbackAction(private val fragment: ExerciseFeedbackFragment) : () -> Unit {

    override fun invoke() {
        fragment.saveFeedback()
    }

}
