package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * View binding of layout view_exercise_progress_compact.
 */
public final class ExerciseProgressCompactBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout horizontalNoProgressBarsContainer;
    public final LinearLayout horizontalProgressBarsContainer;
    public final TextView horizontalProgressCounterCurrent;
    public final TextView horizontalProgressCounterTotal;
    public final Guideline horizontalProgressGuideline;
    public final TextView horizontalProgressRemain;
    public final TextView horizontalProgressTitle;
    public final TextView horizontalProgressTitleNoBars;

    public ExerciseProgressCompactBinding(ConstraintLayout rootView, LinearLayout horizontalNoProgressBarsContainer, LinearLayout horizontalProgressBarsContainer, TextView horizontalProgressCounterCurrent, TextView horizontalProgressCounterTotal, Guideline horizontalProgressGuideline, TextView horizontalProgressRemain, TextView horizontalProgressTitle, TextView horizontalProgressTitleNoBars) {
        this.rootView = rootView;
        this.horizontalNoProgressBarsContainer = horizontalNoProgressBarsContainer;
        this.horizontalProgressBarsContainer = horizontalProgressBarsContainer;
        this.horizontalProgressCounterCurrent = horizontalProgressCounterCurrent;
        this.horizontalProgressCounterTotal = horizontalProgressCounterTotal;
        this.horizontalProgressGuideline = horizontalProgressGuideline;
        this.horizontalProgressRemain = horizontalProgressRemain;
        this.horizontalProgressTitle = horizontalProgressTitle;
        this.horizontalProgressTitleNoBars = horizontalProgressTitleNoBars;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
