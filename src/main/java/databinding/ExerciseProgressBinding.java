package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of layout view_exercise_progress.
 */
public final class ExerciseProgressBinding {
    public final LinearLayout rootView;
    public final LinearLayout horizontalNoProgressBarsContainer;
    public final LinearLayout horizontalProgressBarsContainer;
    public final TextView horizontalProgressCounterCurrent;
    public final TextView horizontalProgressCounterTotal;
    public final TextView horizontalProgressTitle;
    public final TextView horizontalProgressTitleNoBars;

    public ExerciseProgressBinding(LinearLayout rootView, LinearLayout horizontalNoProgressBarsContainer, LinearLayout horizontalProgressBarsContainer, TextView horizontalProgressCounterCurrent, TextView horizontalProgressCounterTotal, TextView horizontalProgressTitle, TextView horizontalProgressTitleNoBars) {
        this.rootView = rootView;
        this.horizontalNoProgressBarsContainer = horizontalNoProgressBarsContainer;
        this.horizontalProgressBarsContainer = horizontalProgressBarsContainer;
        this.horizontalProgressCounterCurrent = horizontalProgressCounterCurrent;
        this.horizontalProgressCounterTotal = horizontalProgressCounterTotal;
        this.horizontalProgressTitle = horizontalProgressTitle;
        this.horizontalProgressTitleNoBars = horizontalProgressTitleNoBars;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
