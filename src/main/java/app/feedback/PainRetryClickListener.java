/*
 * Handles the retry button in the pain error view. The button is disabled before the session view
 * model retries, so further taps do nothing. This listener never enables it again.
 */
package app.feedback;

import android.view.View;

import com.valnetro.android.patient.features.therapy.exercise.feedback.ExerciseFeedbackFragment;

import livedata.combine.ViewUtilsKt;

public final class PainRetryClickListener implements View.OnClickListener {
    public final ExerciseFeedbackFragment fragment;

    public PainRetryClickListener(ExerciseFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        ExerciseFeedbackFragment fragment = this.fragment;
        ViewUtilsKt.disableView(fragment.getBinding().painErrorButtonRetry);
        fragment.getExerciseSessionViewModel().retry();
    }
}
