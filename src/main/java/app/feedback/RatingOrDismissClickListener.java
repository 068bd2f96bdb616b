package app.feedback;

import android.app.AlertDialog;
import android.view.View;

import com.valnetro.android.patient.features.therapy.exercise.feedback.ExerciseUserRating;
import com.valnetro.android.patient.features.therapy.exercise.feedback.FeedbackRatingFaceSelectorView;

import kotlin.jvm.internal.Ref;

// Kind 0 rates "Ok" on the face selector; any other kind dismisses the held dialog.
public final class RatingOrDismissClickListener implements View.OnClickListener {
    public final int kind;
    public final Object dialog;

    /**
     * The runtime type of dialog depends on kind: a face selector for 0, a Ref.ObjectRef holding the dialog otherwise. A
     * mismatch throws ClassCastException.
     */
    public RatingOrDismissClickListener(Object dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0: ((FeedbackRatingFaceSelectorView) this.dialog).setState(ExerciseUserRating.Ok);
                    break;
            // The holder may hold no dialog, and then the click does nothing.
            default: AlertDialog alertDialog = (AlertDialog) ((Ref.ObjectRef) this.dialog).element;
                     if (alertDialog != null) {
                         alertDialog.dismiss();
                     }
                     break;
        }
    }
}
