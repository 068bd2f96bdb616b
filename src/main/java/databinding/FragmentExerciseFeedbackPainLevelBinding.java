package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;

/**
 * View binding of layout fragment_exercise_feedback_pain_level; its fragment looks the views up itself.
 */
public final class FragmentExerciseFeedbackPainLevelBinding {
    public final ConstraintLayout rootView;
    public final AppBarLayout feedbackPainLevelAppBar;
    public final Toolbar toolbar;
    public final TextView feedbackPainSubtitle;
    public final TextView pain10hint;
    public final TextView pain5hint;
    public final TextView painDescription0;
    public final TextView painDescription1;
    public final TextView painDescription10;
    public final TextView painDescription2;
    public final TextView painDescription3;
    public final TextView painDescription4;
    public final TextView painDescription5;
    public final TextView painDescription6;
    public final TextView painDescription7;
    public final TextView painDescription8;
    public final TextView painDescription9;
    public final TextView painLevelNumber0;
    public final TextView painLevelNumber1;
    public final TextView painLevelNumber10;
    public final TextView painLevelNumber2;
    public final TextView painLevelNumber3;
    public final TextView painLevelNumber4;
    public final TextView painLevelNumber5;
    public final TextView painLevelNumber6;
    public final TextView painLevelNumber7;
    public final TextView painLevelNumber8;
    public final TextView painLevelNumber9;
    public final View painNumbersTextDivider;
    public final LinearLayout painTextContainer0;
    public final LinearLayout painTextContainer1;
    public final LinearLayout painTextContainer10;
    public final LinearLayout painTextContainer2;
    public final LinearLayout painTextContainer3;
    public final LinearLayout painTextContainer4;
    public final LinearLayout painTextContainer5;
    public final LinearLayout painTextContainer6;
    public final LinearLayout painTextContainer7;
    public final LinearLayout painTextContainer8;
    public final LinearLayout painTextContainer9;
    public final TextView painTitle0;
    public final TextView painTitle1;
    public final TextView painTitle10;
    public final TextView painTitle2;
    public final TextView painTitle3;
    public final TextView painTitle4;
    public final TextView painTitle5;
    public final TextView painTitle6;
    public final TextView painTitle7;
    public final TextView painTitle8;
    public final TextView painTitle9;

    public FragmentExerciseFeedbackPainLevelBinding(ConstraintLayout rootView,
            AppBarLayout feedbackPainLevelAppBar,
            Toolbar toolbar,
            TextView feedbackPainSubtitle,
            TextView pain10hint,
            TextView pain5hint,
            TextView painDescription0,
            TextView painDescription1,
            TextView painDescription10,
            TextView painDescription2,
            TextView painDescription3,
            TextView painDescription4,
            TextView painDescription5,
            TextView painDescription6,
            TextView painDescription7,
            TextView painDescription8,
            TextView painDescription9,
            TextView painLevelNumber0,
            TextView painLevelNumber1,
            TextView painLevelNumber10,
            TextView painLevelNumber2,
            TextView painLevelNumber3,
            TextView painLevelNumber4,
            TextView painLevelNumber5,
            TextView painLevelNumber6,
            TextView painLevelNumber7,
            TextView painLevelNumber8,
            TextView painLevelNumber9,
            View painNumbersTextDivider,
            LinearLayout painTextContainer0,
            LinearLayout painTextContainer1,
            LinearLayout painTextContainer10,
            LinearLayout painTextContainer2,
            LinearLayout painTextContainer3,
            LinearLayout painTextContainer4,
            LinearLayout painTextContainer5,
            LinearLayout painTextContainer6,
            LinearLayout painTextContainer7,
            LinearLayout painTextContainer8,
            LinearLayout painTextContainer9,
            TextView painTitle0,
            TextView painTitle1,
            TextView painTitle10,
            TextView painTitle2,
            TextView painTitle3,
            TextView painTitle4,
            TextView painTitle5,
            TextView painTitle6,
            TextView painTitle7,
            TextView painTitle8,
            TextView painTitle9) {
        this.rootView = rootView;
        this.feedbackPainLevelAppBar = feedbackPainLevelAppBar;
        this.toolbar = toolbar;
        this.feedbackPainSubtitle = feedbackPainSubtitle;
        this.pain10hint = pain10hint;
        this.pain5hint = pain5hint;
        this.painDescription0 = painDescription0;
        this.painDescription1 = painDescription1;
        this.painDescription10 = painDescription10;
        this.painDescription2 = painDescription2;
        this.painDescription3 = painDescription3;
        this.painDescription4 = painDescription4;
        this.painDescription5 = painDescription5;
        this.painDescription6 = painDescription6;
        this.painDescription7 = painDescription7;
        this.painDescription8 = painDescription8;
        this.painDescription9 = painDescription9;
        this.painLevelNumber0 = painLevelNumber0;
        this.painLevelNumber1 = painLevelNumber1;
        this.painLevelNumber10 = painLevelNumber10;
        this.painLevelNumber2 = painLevelNumber2;
        this.painLevelNumber3 = painLevelNumber3;
        this.painLevelNumber4 = painLevelNumber4;
        this.painLevelNumber5 = painLevelNumber5;
        this.painLevelNumber6 = painLevelNumber6;
        this.painLevelNumber7 = painLevelNumber7;
        this.painLevelNumber8 = painLevelNumber8;
        this.painLevelNumber9 = painLevelNumber9;
        this.painNumbersTextDivider = painNumbersTextDivider;
        this.painTextContainer0 = painTextContainer0;
        this.painTextContainer1 = painTextContainer1;
        this.painTextContainer10 = painTextContainer10;
        this.painTextContainer2 = painTextContainer2;
        this.painTextContainer3 = painTextContainer3;
        this.painTextContainer4 = painTextContainer4;
        this.painTextContainer5 = painTextContainer5;
        this.painTextContainer6 = painTextContainer6;
        this.painTextContainer7 = painTextContainer7;
        this.painTextContainer8 = painTextContainer8;
        this.painTextContainer9 = painTextContainer9;
        this.painTitle0 = painTitle0;
        this.painTitle1 = painTitle1;
        this.painTitle10 = painTitle10;
        this.painTitle2 = painTitle2;
        this.painTitle3 = painTitle3;
        this.painTitle4 = painTitle4;
        this.painTitle5 = painTitle5;
        this.painTitle6 = painTitle6;
        this.painTitle7 = painTitle7;
        this.painTitle8 = painTitle8;
        this.painTitle9 = painTitle9;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
