package databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.valnetro.android.patient.features.therapy.exercise.feedback.FeedbackRatingFaceSelectorView;

/**
 * View binding of layout fragment_exercise_feedback; its fragment looks the views up itself.
 */
public final class FeedbackBinding {
    public final FrameLayout rootView;
    public final TextView commentsHeadline;
    public final AppBarLayout exerciseAppBar;
    public final LinearLayout exercisePainContainer;
    public final FeedbackRatingFaceSelectorView exerciseRating;
    public final LinearLayout exerciseRatingContainer;
    public final Toolbar toolbar;
    public final TextInputEditText feedbackComments;
    public final TextView feedbackExerciseTitle;
    public final FrameLayout feedbackRoot;
    public final Button painButtonNo;
    public final Button painButtonYes;
    public final CardView painCard;
    public final TextView painCode;
    public final TextView painDescription;
    public final Button painErrorButtonRetry;
    public final LinearLayout painErrorContainer;
    public final TextView painErrorText;
    public final TextView painHeadline;
    public final LinearLayout painQuestionButtonsContainer;
    public final TextView painRemove;
    public final TextView painTitle;
    public final TextView ratingHeadline;

    public FeedbackBinding(FrameLayout rootView,
            TextView commentsHeadline,
            AppBarLayout exerciseAppBar,
            LinearLayout exercisePainContainer,
            FeedbackRatingFaceSelectorView exerciseRating,
            LinearLayout exerciseRatingContainer,
            Toolbar toolbar,
            TextInputEditText feedbackComments,
            TextView feedbackExerciseTitle,
            FrameLayout feedbackRoot,
            Button painButtonNo,
            Button painButtonYes,
            CardView painCard,
            TextView painCode,
            TextView painDescription,
            Button painErrorButtonRetry,
            LinearLayout painErrorContainer,
            TextView painErrorText,
            TextView painHeadline,
            LinearLayout painQuestionButtonsContainer,
            TextView painRemove,
            TextView painTitle,
            TextView ratingHeadline) {
        this.rootView = rootView;
        this.commentsHeadline = commentsHeadline;
        this.exerciseAppBar = exerciseAppBar;
        this.exercisePainContainer = exercisePainContainer;
        this.exerciseRating = exerciseRating;
        this.exerciseRatingContainer = exerciseRatingContainer;
        this.toolbar = toolbar;
        this.feedbackComments = feedbackComments;
        this.feedbackExerciseTitle = feedbackExerciseTitle;
        this.feedbackRoot = feedbackRoot;
        this.painButtonNo = painButtonNo;
        this.painButtonYes = painButtonYes;
        this.painCard = painCard;
        this.painCode = painCode;
        this.painDescription = painDescription;
        this.painErrorButtonRetry = painErrorButtonRetry;
        this.painErrorContainer = painErrorContainer;
        this.painErrorText = painErrorText;
        this.painHeadline = painHeadline;
        this.painQuestionButtonsContainer = painQuestionButtonsContainer;
        this.painRemove = painRemove;
        this.painTitle = painTitle;
        this.ratingHeadline = ratingHeadline;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
