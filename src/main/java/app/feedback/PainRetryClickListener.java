package app.feedback;

import android.view.View;

import com.valnetro.android.patient.features.therapy.exercise.feedback.ExerciseFeedbackFragment;

import livedata.combine.ViewUtils;

public final class PainRetryClickListener implements View.OnClickListener {
    public final ExerciseFeedbackFragment fragment;

    public PainRetryClickListener(ExerciseFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        ExerciseFeedbackFragment fragment = this.fragment;
        // Disabled before retrying so repeated taps don't start more retries; nothing here enables
        // it again.
        ViewUtils.disable(fragment.binding.painErrorButtonRetry);
        fragment.getViewModel().retry();
    }
}
