/*
 * Dispatches several observer, listener and background-work callbacks through one class, keyed by
 * an integer kind and an untyped target. onChanged switches on kind to cast target to a specific
 * activity or fragment and act on the observed value. onEvent uses kind 10 or anything else to
 * forward player values to a listener, and getResult runs target as an EventWorker. Kind 1 has no
 * onChanged case and falls to the default EntryActivity branch, and a target that doesn't match
 * its kind fails at the cast.
 */
package app.dispatch;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;

import app.collections.ArrayUtils;
import app.databinding.FeedbackBinding;
import app.education.EducationFragment;
import app.events.EventWorker;
import app.exercise4.Exercise;
import app.exercise4.TherapyPlan;
import app.exercises.CleanExerciseViewModel;
import app.exercises.ExerciseDisplayData;
import app.exercises.ExercisesFragment;
import app.feedback.PainRetryClickListener;
import app.listeners.ListenerList;
import app.logging.DebugLog;
import app.player.PlayerState;
import app.sync.Guard;

import com.valnetro.android.patient.features.auth.LoginActivity;
import com.valnetro.android.patient.features.dashboard.NavigationViewModel;
import com.valnetro.android.patient.features.dashboard.more.profile.profile.MyProfileFragment;
import com.valnetro.android.patient.features.zaltalia.ZaltaLiaSourcesActivity;
import com.valnetro.android.patient.features.therapy.exercise.feedback.ExerciseFeedbackFragment;
import com.valnetro.android.patient.features.weeklysteps.WeeklyStepsActivity;
import com.valnetro.android.patient.features.welcome.entrypoint.EntryActivity;
import com.valnetro.android.patient.io.PatientException;
import com.valnetro.android.patient.io.network.responsemodels.session.TokenResponse;
import com.google.android.exoplayer2.j_2;
import com.google.android.exoplayer2.v_2;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sendbird.android.r0_2;

import j$.time.LocalDate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class SwitchingCallback implements Observer, BottomNavigationView.b_2, Guard.Section, ListenerList.Event {

    /**
     * Cast in each branch, so it must be paired with a matching kind.
     */
    public final Object target;
    /**
     * onChanged handles 0 and 2 through 7 and sends everything else to its default; onEvent checks
     * only for 10.
     */
    public final int kind;

    public SwitchingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                LoginActivity this_ = (LoginActivity) target;
                TokenResponse token = (TokenResponse) obj;
                // The token is never read: any emission starts EntryActivity and finishes the
                // login activity.
                Intent intent = new Intent(this_, EntryActivity.class);
                this_.startActivity(intent);
                this_.finish();
                break;
            }
            case 2: {
                MyProfileFragment this_ = (MyProfileFragment) target;
                PatientException exception = (PatientException) obj;
                View view = this_.Q;
                if (view != null) {
                    r0_2.v(view, exception.message);
                }
                break;
            }
            case 3: {
                EducationFragment this_ = (EducationFragment) target;
                IllegalStateException exception = (IllegalStateException) obj;
                // The exception is not inspected; this branch only logs and then pops the
                // navigation back stack.
                DebugLog.e("Education fragment opened without active plan");
                ((NavigationViewModel) this_.navigationViewModel.getValue()).popBackStack();
                break;
            }
            case 4: {
                ExercisesFragment this_ = (ExercisesFragment) target;
                TherapyPlan it = (TherapyPlan) obj;
                CleanExerciseViewModel exerciseViewModel = (CleanExerciseViewModel) this_.cleanExerciseViewModel.getValue();
                exerciseViewModel.getClass();
                // Only exercises dated today or earlier
                Iterable allExercises = it.exercises;
                Collection pastExercises = new ArrayList();
                Iterator it2 = allExercises.iterator();
                while (true) {
                    boolean z = false;
                    if (!it2.hasNext()) {
                        break;
                    }
                    Object element = it2.next();
                    Exercise it3 = (Exercise) element;
                    // compareTo <= 0 keeps exercises dated today and earlier; LocalDate.now() is
                    // read again for each element.
                    if (it3.date.compareTo(LocalDate.now()) <= 0) {
                        z = true;
                    }
                    if (z) {
                        pastExercises.add(element);
                    }
                }
                // One entry per exercise id
                Iterable pastList = (List) pastExercises;
                // Keeps the first exercise seen for each id, in the original order, because
                // HashSet.add returns false for ids it has already seen.
                Collection collection = new ArrayList();
                Collection set = new HashSet();
                Iterator it4 = pastList.iterator();
                while (true) {
                    if (!it4.hasNext()) {
                        break;
                    }
                    Object e = it4.next();
                    if (set.add(((Exercise) e).id)) {
                        collection.add(e);
                    }
                }
                ArrayList displayData = new ArrayList();
                // For each distinct id, every past exercise that shares it is gathered again from
                // the filtered list.
                for (Exercise exercise : (List<Exercise>) collection) {
                    Iterable pastList2 = (Iterable) pastExercises;
                    Collection sameExercises = new ArrayList();
                    Iterator it5 = pastList2.iterator();
                    while (true) {
                        boolean z2 = false;
                        if (!it5.hasNext()) {
                            break;
                        }
                        Object element2 = it5.next();
                        Exercise exercise2 = (Exercise) element2;
                        if (exercise2.id == exercise.id) {
                            z2 = true;
                        }
                        if (z2) {
                            sameExercises.add(element2);
                        }
                    }
                    List exercisesOfType = (List) sameExercises;
                    // Show the first exercise of this type that is not completed yet
                    Iterator it6 = exercisesOfType.iterator();
                    while (true) {
                        if (!it6.hasNext()) {
                            // The method parameter obj is reused here as scratch; the plan was
                            // already read from it before this loop.
                            obj = null;
                            break;
                        }
                        obj = it6.next();
                        if (!((Exercise) obj).isCompleted()) {
                            break;
                        }
                    }
                    Exercise exercise3 = (Exercise) obj;
                    if (exercise3 != null) {
                        // If every instance is completed, the first occurrence stays. Example: id
                        // 7 completed on Monday and open on Tuesday, with a Wednesday copy
                        // filtered out as future, yields the Tuesday exercise with 1 completed out
                        // of 2.
                        exercise = exercise3;
                    }
                    int completedCount;
                    if (exercisesOfType.isEmpty()) {
                        completedCount = 0;
                    } else {
                        int count = 0;
                        for (Exercise it7 : (List<Exercise>) exercisesOfType) {
                            // If the count wraps past Integer.MAX_VALUE to a negative number, it
                            // throws through ArrayUtils.throwCountOverflow.
                            if (it7.isCompleted() && (count = count + 1) < 0) {
                                ArrayUtils.throwCountOverflow();
                                throw null;
                            }
                        }
                        completedCount = count;
                    }
                    displayData.add(new ExerciseDisplayData(exercise, completedCount, exercisesOfType.size()));
                }
                // The whole list is handed to exerciseDisplayData in a single call, after every id
                // has been processed.
                exerciseViewModel.exerciseDisplayData.k(displayData);
                break;
            }
            case 5: {
                ZaltaLiaSourcesActivity this_ = (ZaltaLiaSourcesActivity) target;
                Boolean value2 = (Boolean) obj;
                // Refreshes only on true; false does nothing.
                if (value2) this_.getViewModel().refresh();
                break;
            }
            case 6: {
                ExerciseFeedbackFragment this_ = (ExerciseFeedbackFragment) target;
                PatientException exception = (PatientException) obj;
                FeedbackBinding binding1 = this_.binding;
                View view2 = binding1.painErrorContainer;
                // 0 is View.VISIBLE and 8 is View.GONE, so the error container appears while the
                // question buttons and the pain card are removed from the layout.
                view2.setVisibility(0);
                FeedbackBinding binding2 = this_.binding;
                View view3 = binding2.painQuestionButtonsContainer;
                view3.setVisibility(8);
                FeedbackBinding binding3 = this_.binding;
                View view4 = binding3.painCard;
                view4.setVisibility(8);
                FeedbackBinding binding4 = this_.binding;
                // Each error installs a new PainRetryClickListener, which replaces any earlier
                // one.
                binding4.painRetryButton.setOnClickListener(new PainRetryClickListener(this_));
                break;
            }
            case 7: {
                WeeklyStepsActivity this_ = (WeeklyStepsActivity) target;
                Boolean value3 = (Boolean) obj;
                // Refreshes only on true; false does nothing.
                if (value3) this_.getViewModel().refresh();
                break;
            }
            default: {
                EntryActivity this_ = (EntryActivity) target;
                Boolean value4 = (Boolean) obj;
                // Also reached for kind 1; proceed runs only on true.
                if (value4) this_.proceed();
                break;
            }
        }
    }

    @Override
    public void onEvent(Object obj) {
        switch (kind) {
            case 10: {
                PlayerState state = (PlayerState) target;
                v_2.d_2 listener = (v_2.d_2) obj;
                // Passes playWhenReady and playbackState from the captured state to T.
                listener.T(state.playWhenReady, state.playbackState);
                break;
            }
            default: {
                // Any kind other than 10 lands here and expects a j_2.c_2 target.
                j_2.c_2 inner = (j_2.c_2) target;
                v_2.d_2 listener = (v_2.d_2) obj;
                listener.N(inner.this$0.O);
                break;
            }
        }
    }

    /**
     * Runs the EventWorker held in target and returns its result; kind is ignored.
     */
    @Override
    public Object getResult() {
        return ((EventWorker) target).execute();
    }
}
