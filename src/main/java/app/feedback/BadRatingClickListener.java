/*
 * Sets the feedback face selector to the Bad rating on click. The clicked view is ignored, so the
 * listener behaves the same on whichever view it is attached to.
 */
package app.feedback;

import android.view.View;

import com.valnetro.android.patient.features.therapy.exercise.feedback.ExerciseUserRating;
import com.valnetro.android.patient.features.therapy.exercise.feedback.FeedbackRatingFaceSelectorView;

public final class BadRatingClickListener implements View.OnClickListener {
    public final FeedbackRatingFaceSelectorView selector;

    public BadRatingClickListener(FeedbackRatingFaceSelectorView selector) {
        this.selector = selector;
    }

    @Override
    public final void onClick(View it) {
        this.selector.setState(ExerciseUserRating.Bad);
    }
}
