package databinding;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * View binding of layout view_exercise_spinner.
 */
public final class ExerciseSpinnerBinding {
    public final ConstraintLayout rootView;
    public final CircularProgressBar circularProgressBar;
    public final TextView circularProgressBarInnerText;
    public final TextView circularProgressBarTitle;

    public ExerciseSpinnerBinding(ConstraintLayout rootView, CircularProgressBar circularProgressBar, TextView circularProgressBarInnerText, TextView circularProgressBarTitle) {
        this.rootView = rootView;
        this.circularProgressBar = circularProgressBar;
        this.circularProgressBarInnerText = circularProgressBarInnerText;
        this.circularProgressBarTitle = circularProgressBarTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
