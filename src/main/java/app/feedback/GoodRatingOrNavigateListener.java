/*
 * One click listener class serves two screens. kind fixes the runtime type expected in selector: a
 * face selector for 0, and an instructions fragment for anything else.
 */
package app.feedback;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.valnetro.android.patient.features.therapy.exercise.feedback.ExerciseUserRating;
import com.valnetro.android.patient.features.therapy.exercise.feedback.FeedbackRatingFaceSelectorView;
import com.valnetro.android.patient.features.therapy.exercise.instructions.ExerciseInstructionsFragment;

// Kind 0 rates "Good" on the face selector; any other kind navigates back from the instructions.
public final class GoodRatingOrNavigateListener implements View.OnClickListener {
    public final int kind;
    public final Object selector;

    public GoodRatingOrNavigateListener(Object selector, int kind) {
        this.kind = kind;
        this.selector = selector;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0: ((FeedbackRatingFaceSelectorView) this.selector).setState(ExerciseUserRating.Good);
                    break;
            // The cast to the fragment comes first, so a selector of the wrong type throws
            // ClassCastException before any navigation. The boolean returned by popBackStack is
            // ignored.
            default: NavHostFragment.findNavController((ExerciseInstructionsFragment) this.selector).popBackStack();
                     break;
        }
    }
}
