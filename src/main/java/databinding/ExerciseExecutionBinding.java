package databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;
import com.valnetro.android.patient.cyrinia.R;
import com.valnetro.android.patient.features.therapy.exercise.components.ExerciseExecutionProgressBar;
import com.valnetro.android.patient.features.therapy.exercise.components.ExerciseExecutionSpinner;

/**
 * View binding of layout fragment_exercise_execution.
 */
public final class ExerciseExecutionBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout exerciseExecutionRoot;
    public final Toolbar exerciseToolbar;
    public final PlayerView exerciseExecutionVideoPlayer;
    public final View exerciseInfoVideoPlayerPlaceholder;
    public final ProgressBar exerciseExecutionProgressBar;
    public final View exerciseExecutionRecordDot;
    public final ExerciseExecutionProgressBar linearProgress;
    public final ExerciseExecutionSpinner exerciseSpinner;
    public final FragmentContainerView exerciseExecutionCameraFragment;
    public final TextView flowProgressCounter;
    public final Guideline buttonsGuideline;
    public final MaterialButton skipExerciseButton;
    public final MaterialButton startPauseExerciseButton;

    public ExerciseExecutionBinding(ConstraintLayout rootView, Toolbar exerciseToolbar, PlayerView exerciseExecutionVideoPlayer, View exerciseInfoVideoPlayerPlaceholder, ProgressBar exerciseExecutionProgressBar, View exerciseExecutionRecordDot, ExerciseExecutionProgressBar linearProgress, ExerciseExecutionSpinner exerciseSpinner, FragmentContainerView exerciseExecutionCameraFragment, TextView flowProgressCounter, Guideline buttonsGuideline, MaterialButton skipExerciseButton, MaterialButton startPauseExerciseButton) {
        this.rootView = rootView;
        this.exerciseExecutionRoot = rootView;
        this.exerciseToolbar = exerciseToolbar;
        this.exerciseExecutionVideoPlayer = exerciseExecutionVideoPlayer;
        this.exerciseInfoVideoPlayerPlaceholder = exerciseInfoVideoPlayerPlaceholder;
        this.exerciseExecutionProgressBar = exerciseExecutionProgressBar;
        this.exerciseExecutionRecordDot = exerciseExecutionRecordDot;
        this.linearProgress = linearProgress;
        this.exerciseSpinner = exerciseSpinner;
        this.exerciseExecutionCameraFragment = exerciseExecutionCameraFragment;
        this.flowProgressCounter = flowProgressCounter;
        this.buttonsGuideline = buttonsGuideline;
        this.skipExerciseButton = skipExerciseButton;
        this.startPauseExerciseButton = startPauseExerciseButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Looks every view up in root; a missing one throws with its resource name. */
    public static ExerciseExecutionBinding bind(View root) {
        Toolbar exerciseToolbar = root.findViewById(R.id.exerciseToolbar);
        if (exerciseToolbar == null) throw missing(root, R.id.exerciseToolbar);
        PlayerView exerciseExecutionVideoPlayer = root.findViewById(R.id.exerciseExecutionVideoPlayer);
        if (exerciseExecutionVideoPlayer == null) throw missing(root, R.id.exerciseExecutionVideoPlayer);
        View exerciseInfoVideoPlayerPlaceholder = root.findViewById(R.id.exerciseInfoVideoPlayerPlaceholder);
        if (exerciseInfoVideoPlayerPlaceholder == null) throw missing(root, R.id.exerciseInfoVideoPlayerPlaceholder);
        ProgressBar exerciseExecutionProgressBar = root.findViewById(R.id.exerciseExecutionProgressBar);
        if (exerciseExecutionProgressBar == null) throw missing(root, R.id.exerciseExecutionProgressBar);
        View exerciseExecutionRecordDot = root.findViewById(R.id.exerciseExecutionRecordDot);
        if (exerciseExecutionRecordDot == null) throw missing(root, R.id.exerciseExecutionRecordDot);
        ExerciseExecutionProgressBar linearProgress = root.findViewById(R.id.linearProgress);
        if (linearProgress == null) throw missing(root, R.id.linearProgress);
        ExerciseExecutionSpinner exerciseSpinner = root.findViewById(R.id.exerciseSpinner);
        if (exerciseSpinner == null) throw missing(root, R.id.exerciseSpinner);
        FragmentContainerView exerciseExecutionCameraFragment = root.findViewById(R.id.exerciseExecutionCameraFragment);
        if (exerciseExecutionCameraFragment == null) throw missing(root, R.id.exerciseExecutionCameraFragment);
        TextView flowProgressCounter = root.findViewById(R.id.flowProgressCounter);
        if (flowProgressCounter == null) throw missing(root, R.id.flowProgressCounter);
        Guideline buttonsGuideline = root.findViewById(R.id.buttonsGuideline);
        if (buttonsGuideline == null) throw missing(root, R.id.buttonsGuideline);
        MaterialButton skipExerciseButton = root.findViewById(R.id.skipExerciseButton);
        if (skipExerciseButton == null) throw missing(root, R.id.skipExerciseButton);
        MaterialButton startPauseExerciseButton = root.findViewById(R.id.startPauseExerciseButton);
        if (startPauseExerciseButton == null) throw missing(root, R.id.startPauseExerciseButton);
        return new ExerciseExecutionBinding((ConstraintLayout) root, exerciseToolbar, exerciseExecutionVideoPlayer, exerciseInfoVideoPlayerPlaceholder, exerciseExecutionProgressBar, exerciseExecutionRecordDot, linearProgress, exerciseSpinner, exerciseExecutionCameraFragment, flowProgressCounter, buttonsGuideline, skipExerciseButton, startPauseExerciseButton);
    }

    private static NullPointerException missing(View root, int id) {
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
