package app.feedback;

import android.view.View;

import com.valnetro.android.patient.features.therapy.exercise.feedback.ExerciseFeedbackFragment;

import livedata.combine.ViewUtils;

public final class PainRemoveClickListener implements View.OnClickListener {
    public final ExerciseFeedbackFragment fragment;

    public PainRemoveClickListener(ExerciseFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        ExerciseFeedbackFragment fragment = this.fragment;
        // -1 clears the selected pain level
        fragment.getViewModel().selectedPainLevel = -1;
        // Disabled so a second tap can't clear twice; PainLevelObserver enables it again when a
        // level is shown.
        ViewUtils.disable(fragment.binding.painRemove);
        ViewUtils.show(fragment.binding.painQuestionButtonsContainer);
        ViewUtils.hide(fragment.binding.painCard);
        fragment.onPainPredictionRemoved();
    }
}
