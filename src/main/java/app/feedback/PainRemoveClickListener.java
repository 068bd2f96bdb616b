/*
 * Undoes a chosen pain level on the feedback screen. It clears the selection in the session view
 * model, disables the remove button, brings back the pain question buttons and hides the pain
 * card. This reverses what PainLevelObserver shows.
 */
package app.feedback;

import android.view.View;

import com.valnetro.android.patient.features.therapy.exercise.feedback.ExerciseFeedbackFragment;

import livedata.combine.ViewUtilsKt;

public final class PainRemoveClickListener implements View.OnClickListener {
    public final ExerciseFeedbackFragment fragment;

    public PainRemoveClickListener(ExerciseFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        ExerciseFeedbackFragment fragment = this.fragment;
        // -1 clears the selected pain level
        fragment.getExerciseSessionViewModel().setSelectedIndex(-1);
        ViewUtilsKt.disableView(fragment.getBinding().painRemove);
        ViewUtilsKt.showView(fragment.getBinding().painQuestionButtonsContainer);
        ViewUtilsKt.hideView(fragment.getBinding().painCard);
        // The fragment is notified last, after the views already reflect the cleared state.
        fragment.onPainPredictionRemoved();
    }
}
