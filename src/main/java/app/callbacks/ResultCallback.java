/*
 * Packs many unrelated callbacks into one class: each instance holds a target object and an int
 * kind, and the method a caller invokes decides how target is used. c is the main dispatcher and
 * reacts by kind to a value delivered to a screen. For example, it shows login errors, marks new
 * messages, finishes screens after a save or restarts an exercise flow from restored state.
 * accept, a and b ignore kind and hand target to player or media calls, while f picks between two
 * listener registrations. Each branch casts target and the argument, so kind, target and the
 * method used must agree.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valnetro.android.patient.features.auth.LoginActivity;
import com.valnetro.android.patient.features.dashboard.NavigationActivity;
import com.valnetro.android.patient.features.dashboard.NavigationViewModel;
import com.valnetro.android.patient.features.dashboard.more.profile.profile.MyProfileFragment;
import com.valnetro.android.patient.features.zaltalia.ZaltaLiaSourcesActivity;
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowActivity;
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowType;
import com.valnetro.android.patient.features.therapy.exercise.feedback.ExerciseFeedbackFragment;
import com.valnetro.android.patient.features.therapy.exercise.preparation.ExercisePreparationFragment;
import com.valnetro.android.patient.features.weeklysteps.WeeklyStepsActivity;
import com.valnetro.android.patient.features.welcome.entrypoint.EntryActivity;
import com.valnetro.android.patient.io.PatientException;
import com.valnetro.android.patient.cyrinia.R;
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.sendbird.android.r0_2;

import app.connectivity.ConnectionModel;
import app.education.EducationFragment;
import app.exercise3.ExerciseExecutionState;
import app.exercise4.ExerciseCategories;
import app.exercise4.TherapyPlan;
import app.exercises.ExercisesFragment;
import app.feedback.ShowCompletedAction;
import app.feedback.ShowFeedbackAction;
import app.therapy.ExerciseCategoriesViewModel;
import imageloader.ImageRequestListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ResultCallback implements ImageRequestListener.Companion, androidx.lifecycle.u_2, sd.n_2.b_2, sd.n_2.a_2, sd.h_2, fc.a_2.d_2, com.google.android.exoplayer2.source.l_2.a_2 {

    /**
     * The constructor does no checks; a target of the wrong type shows up only as a
     * ClassCastException inside the method called later.
     */
    public ResultCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    public void accept(Object t) {
        // target must be an Exception here; it is passed to e on each listener this is applied to.
        Exception exc = (Exception) this.target;
        ((com.google.android.exoplayer2.drm.c_2.a_2) t).e(exc);
    }

    public long a(long value) {
        // Returns whatever f on the fc.p_2 target gives for value, unchanged.
        return ((fc.p_2) this.target).f(value);
    }

    public void b(Object obj, sd.k_2 flags) {
        // Wraps flags in a v_2.c_2 and sends it, with the player's f field, to P on the given
        // listener.
        com.google.android.exoplayer2.j_2 player = (com.google.android.exoplayer2.j_2) this.target;
        ((com.google.android.exoplayer2.v_2.d_2) obj).P(player.f, new com.google.android.exoplayer2.v_2.c_2(flags));
    }

    public void c(Object obj) {
        // Kinds 2 to 10 each have a branch below, from login errors at 2 to weekly-steps
        // connectivity at 10. Every other kind, including 0, 1 and 14, falls into the first block
        // and treats target as an EntryActivity.
        int kind = this.kind;
        if (kind != 2) {
            if (kind != 3) {
                if (kind != 4) {
                    if (kind != 5) {
                        if (kind != 6) {
                            if (kind != 7) {
                                if (kind != 8) {
                                    if (kind != 9) {
                                        if (kind != 10) {
                                            EntryActivity entryActivity = (EntryActivity) this.target;
                                            TherapyPlan therapyPlan = (TherapyPlan) obj;
                                            // Collects the config id of each restored exercise, in
                                            // list order, for the extras sent to the flow screen.
                                            List list = entryActivity.getViewModel().restoredExercises;
                                            ArrayList arrayList = new ArrayList(kotlin.collections.s_2.e0(list, 10));
                                            Iterator it = list.iterator();
                                            while (it.hasNext()) {
                                                arrayList.add(Long.valueOf(((ExerciseExecutionState) it.next()).configId));
                                            }
                                            // Only the first restored exercise sets the flow type:
                                            // isSingle true gives SINGLE, otherwise DAILY_FLOW. An
                                            // empty restored list throws IndexOutOfBoundsException
                                            // here.
                                            ExerciseFlowType exerciseFlowType = entryActivity.getViewModel().restoredExercises.get(0).isSingle ? ExerciseFlowType.SINGLE : ExerciseFlowType.DAILY_FLOW;
                                            Intent intent = new Intent(entryActivity, ExerciseFlowActivity.class);
                                            // The plan sent along is a copy made through
                                            // copy$default, not the received instance.
                                            intent.putExtra("extras_exercise_flow_therapy_plan", TherapyPlan.copy$default(therapyPlan, 0L, null, 0, null, null, null, null, false, 0, null, null, kotlin.collections.y_2.a, null, 6143));
                                            intent.putExtra("extras_config_id_to_restore", kotlin.collections.CollectionsKt.toLongArray(arrayList));
                                            intent.putExtra("extras_therapy_exercise_flow_type", exerciseFlowType);
                                            intent.putExtra("extras_start_from_prep_screen", true);
                                            intent.putExtra("extras_restored_exercise", true);
                                            // Request code 1 is the value this activity's result
                                            // handling receives when the flow returns.
                                            entryActivity.startActivityForResult(intent, 1);
                                            return;
                                        }
                                        WeeklyStepsActivity weeklyStepsActivity = (WeeklyStepsActivity) this.target;
                                        ConnectionModel connectionModel = (ConnectionModel) obj;
                                        // Statuses are matched by ordinal, and any status other
                                        // than AVAILABLE and UNAVAILABLE leaves the screen
                                        // unchanged.
                                        int ordinal = connectionModel.status.ordinal();
                                        if (ordinal == ConnectivityStatus.AVAILABLE.ordinal()) {
                                            BaseTransientBottomBar<?> baseTransientBottomBar = weeklyStepsActivity.noInternetSnackbar;
                                            // When no bar has been stored yet, the available
                                            // status has nothing to act on.
                                            if (baseTransientBottomBar != null) {
                                                baseTransientBottomBar.b(3);
                                                return;
                                            }
                                            return;
                                        } else if (ordinal == ConnectivityStatus.UNAVAILABLE.ordinal()) {
                                            View findViewById = weeklyStepsActivity.findViewById(android.R.id.content);
                                            // Each unavailable status replaces the stored
                                            // reference with a new bar made on the content view.
                                            weeklyStepsActivity.noInternetSnackbar = r0_2.y(findViewById);
                                            return;
                                        } else {
                                            return;
                                        }
                                    }
                                    ExercisePreparationFragment exercisePreparationFragment = (ExercisePreparationFragment) this.target;
                                    ExerciseCategories exerciseCategories = (ExerciseCategories) obj;
                                    // The view model gets the categories at once, but items are
                                    // rebuilt only when exercises are already set; if categories
                                    // arrive first, the list waits for the exercises.
                                    ExerciseCategoriesViewModel viewModel = (ExerciseCategoriesViewModel) exercisePreparationFragment.viewModel$delegate.getValue();
                                    viewModel.categories = exerciseCategories;
                                    if (viewModel.exercises != null) {
                                        viewModel.updateItems();
                                    }
                                    return;
                                }
                                ExerciseFeedbackFragment exerciseFeedbackFragment = (ExerciseFeedbackFragment) this.target;
                                PatientException patientException = (PatientException) obj;
                                // Shows the save-error dialog built from the feedback title,
                                // description, retry and abort strings. It passes a
                                // ShowFeedbackAction and a ShowCompletedAction, both bound to this
                                // fragment.
                                androidx.appcompat.widget.p_2.F(exerciseFeedbackFragment.g0(), R.string.feedback_save_error_title, R.string.feedback_save_error_description, R.string.feedback_save_error_retry, R.string.feedback_save_error_abort, new ShowFeedbackAction(exerciseFeedbackFragment), new ShowCompletedAction(exerciseFeedbackFragment), false, 128);
                                return;
                            }
                            ZaltaLiaSourcesActivity zaltaLiaSourcesActivity = (ZaltaLiaSourcesActivity) this.target;
                            Boolean bool = (Boolean) obj;
                            // Only true finishes the activity; false is ignored.
                            if (bool.booleanValue()) {
                                zaltaLiaSourcesActivity.finish();
                                return;
                            }
                            return;
                        }
                        ExercisesFragment exercisesFragment = (ExercisesFragment) this.target;
                        IllegalStateException illegalStateException = (IllegalStateException) obj;
                        // Calls dp.a_2.e with a fixed message, then asks the navigation view model
                        // to handle the missing plan.
                        dp.a_2.e("Exercises fragment opened without active plan");
                        ((NavigationViewModel) exercisesFragment.navigationViewModel$delegate.getValue()).handleMissingPlan();
                        return;
                    }
                    EducationFragment educationFragment = (EducationFragment) this.target;
                    PatientException patientException2 = (PatientException) obj;
                    // The error message is shown only when a refresh is pending, and only if the
                    // fragment's view Q exists.
                    if (educationFragment.needsRefresh) {
                        View view = educationFragment.Q;
                        if (view != null) {
                            r0_2.z(view, patientException2.message);
                        }
                        return;
                    }
                    return;
                }
                MyProfileFragment myProfileFragment = (MyProfileFragment) this.target;
                Boolean bool2 = (Boolean) obj;
                if (bool2.booleanValue()) {
                    // Toast duration 1 is Toast.LENGTH_LONG, and the host activity is finished
                    // right after the toast is shown.
                    Toast.makeText(myProfileFragment.g0(), myProfileFragment.y(R.string.my_profile_saved), 1).show();
                    myProfileFragment.e0().finish();
                    return;
                }
                return;
            }
            NavigationActivity navigationActivity = (NavigationActivity) this.target;
            tk.f_2 event = (tk.f_2) obj;
            // event.a carries the flag; a false value is ignored.
            if (((Boolean) event.a).booleanValue()) {
                androidx.fragment.app.f0_2 binding = navigationActivity.binding;
                kf.a_2 badge = ((BottomNavigationView) binding.b).a(R.id.messagingFragment);
                badge.k(true);
                badge.f(navigationActivity.getColor(R.color.badgeColor));
                // The event is posted again with FALSE and the same b. Any later delivery of it
                // takes the false path and leaves the badge alone.
                navigationActivity.getViewModel().newMessagesEvent.k(new tk.f_2(Boolean.FALSE, event.b));
                return;
            }
            return;
        }
        PatientException patientException3 = (PatientException) obj;
        // The message is shown on the content view only while the login activity is active.
        if (((LoginActivity) this.target).isActive) {
            View findViewById2 = ((LoginActivity) this.target).findViewById(android.R.id.content);
            r0_2.z(findViewById2, patientException3.message);
        }
    }

    public void f(Object obj) {
        // Kind 14 treats target as an rc.a_2 and passes it to c on the given listener. Every other
        // kind passes target as an ac.b_2.a_2 to Z.
        if (this.kind != 14) {
            ((ac.b_2) obj).Z((ac.b_2.a_2) this.target);
        } else {
            ((com.google.android.exoplayer2.v_2.d_2) obj).c((rc.a_2) this.target);
        }
    }

    public final int kind;
    public final Object target;
}
