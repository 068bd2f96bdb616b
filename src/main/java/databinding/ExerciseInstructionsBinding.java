package databinding;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of layout fragment_exercise_instructions; ExerciseInstructionsFragment looks the
 * views up itself.
 */
public final class ExerciseInstructionsBinding {
    public final ConstraintLayout rootView;
    public final AppBarLayout exerciseAppBar;
    public final MaterialButton exerciseInstructionsBack;
    public final TextView exerciseInstructionsBodytext;
    public final TextView exerciseInstructionsTitle;
    public final Toolbar toolbar;

    public ExerciseInstructionsBinding(ConstraintLayout rootView, AppBarLayout exerciseAppBar,
            MaterialButton exerciseInstructionsBack, TextView exerciseInstructionsBodytext,
            TextView exerciseInstructionsTitle, Toolbar toolbar) {
        this.rootView = rootView;
        this.exerciseAppBar = exerciseAppBar;
        this.exerciseInstructionsBack = exerciseInstructionsBack;
        this.exerciseInstructionsBodytext = exerciseInstructionsBodytext;
        this.exerciseInstructionsTitle = exerciseInstructionsTitle;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
