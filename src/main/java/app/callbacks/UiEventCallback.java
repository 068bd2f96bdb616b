/*
 * Reacts to androidx lifecycle Observer updates and listener-list events for several screens, with
 * kind deciding what target must be and how the emitted value is used. onChanged casts target to
 * the activity or fragment for that kind. Depending on the value it then shows a message, starts a
 * connection, clears caches, toggles buttons, refreshes a view model, finishes a screen or
 * navigates. invoke handles listener events, passing data taken from target to the listener object
 * it receives. Both target and the emitted value must have the types the kind expects, or the
 * casts throw ClassCastException.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.valnetro.android.patient.features.auth.password.UpdatePasswordActivity;
import com.valnetro.android.patient.features.auth.password.UpdatePasswordType;
import com.valnetro.android.patient.features.dashboard.NavigationActivity;
import com.valnetro.android.patient.features.dashboard.more.debug.DebugActivity;
import com.valnetro.android.patient.features.dashboard.more.profile.profile.MyProfileFragment;
import com.valnetro.android.patient.features.education.detail.EducationDetailActivity;
import com.valnetro.android.patient.features.therapy.exercise.execution.ExerciseExecutionFragment;
import com.valnetro.android.patient.features.therapy.exercise.feedback.ExerciseFeedbackFragment;
import com.valnetro.android.patient.features.weeklysteps.WeeklyStepsActivity;
import com.valnetro.android.patient.features.welcome.entrypoint.EntryActivity;
import com.valnetro.android.patient.cyrinia.R;
import com.google.android.exoplayer2.j_2;
import com.google.android.exoplayer2.q_2;
import com.google.android.exoplayer2.v_2;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.sendbird.android.r0_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.dashboard.more.MoreViewModel;
import app.dashboard.today.TodayFragment;
import app.dashboard.today.TodayViewModel;
import app.dialog.SnackbarCallback;
import app.messaging.MessagingFragment;
import app.zaltalia.ZaltaLiaViewModel;
import app.zaltalia.GarlerexConnectionData;
import compat.ContextHelper;
import connection.ConnectionRequest;
import files.FileTools;
import password.ExitAfterPasswordUpdate;
import playback.PlaybackSnapshot;
import support.Environment;
import util.ListenerList;
import weeklysteps.WeeklyStepsViewModel;

public final class UiEventCallback implements Observer, ListenerList.Event {

    /**
     * Chooses the branch in both onChanged and invoke; note the constructor takes target first and
     * kind second.
     */
    public final int kind;
    /**
     * The screen or data object the callback acts on; its required type depends on kind.
     */
    public final Object target;

    public UiEventCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object obj) {
        switch (kind) {
            case 1: {
                // The emitted value is ignored; any emission builds a bar with the
                // password-changed message and attaches a SnackbarCallback wrapping an
                // ExitAfterPasswordUpdate for this activity.
                UpdatePasswordActivity activity = (UpdatePasswordActivity) target;
                View view = activity.findViewById(android.R.id.content);
                String message = activity.getString(R.string.password_successfully_changed);
                BaseTransientBottomBar bar = r0_2.s(view, message, -1, null);
                ExitAfterPasswordUpdate exitAction = new ExitAfterPasswordUpdate(activity);
                SnackbarCallback callback = new SnackbarCallback(exitAction);
                // Registers the callback on the bar, creating its list on first use.
                if (bar.l == null) {
                    bar.l = new ArrayList<>();
                }
                bar.l.add(callback);
                break;
            }
            case 2: {
                NavigationActivity activity = (NavigationActivity) target;
                GarlerexConnectionData data = (GarlerexConnectionData) obj;
                ZaltaLiaViewModel viewModel = activity.getZaltaLiaViewModel();
                // Combines the emitted sourceId, userId and token with Environment.current(); the
                // second argument to connect is null on this path.
                ConnectionRequest request = new ConnectionRequest(activity, data.sourceId, data.userId, data.token,
                        Environment.current());
                viewModel.connect(request, null);
                break;
            }
            case 3: {
                Fragment fragment = (MessagingFragment) target;
                Boolean value = (Boolean) obj;
                // The Boolean must be non-null because it is unboxed; false, or a null Q field on
                // the fragment, leaves the view untouched.
                if (value) {
                    View view = fragment.Q;
                    if (view != null) {
                        r0_2.w(view, null, 1);
                    }
                }
                break;
            }
            case 4: {
                DebugActivity activity = (DebugActivity) target;
                Boolean deleteCaches = (Boolean) obj;
                // Only true deletes; the view model updates run after the recursive delete of the
                // cache directory, passing FALSE to deleteCaches and then TRUE to cachesDeleted.
                if (deleteCaches) {
                    File cacheDir = activity.getCacheDir();
                    FileTools.deleteRecursively(cacheDir);
                    MoreViewModel viewModel = activity.getViewModel();
                    viewModel.deleteCaches.k(Boolean.FALSE);
                    viewModel.cachesDeleted.k(Boolean.TRUE);
                }
                break;
            }
            case 5: {
                MyProfileFragment fragment = (MyProfileFragment) target;
                // Ignores the emitted value; any emission marks the profile data as loaded.
                fragment.dataLoaded = true;
                break;
            }
            case 6: {
                TodayFragment fragment = (TodayFragment) target;
                Integer destinationId = (Integer) obj;
                // Refreshes only when the destination id equals todayFragment, so a null or any
                // other destination leaves the view model alone.
                if (destinationId != null && destinationId.intValue() == R.id.todayFragment) {
                    ((TodayViewModel) fragment.viewModel.getValue()).refresh();
                }
                break;
            }
            case 7: {
                EducationDetailActivity activity = (EducationDetailActivity) target;
                View view = activity.findViewById(android.R.id.content);
                // This case and kind 8 both pass a root view to r0_2.u: the activity's content
                // view here, the execution layout root there.
                r0_2.u(view);
                break;
            }
            case 8: {
                ExerciseExecutionFragment fragment = (ExerciseExecutionFragment) target;
                ConstraintLayout root = fragment.binding.exerciseExecutionRoot;
                r0_2.u(root);
                break;
            }
            case 9: {
                ExerciseFeedbackFragment fragment = (ExerciseFeedbackFragment) target;
                Collection painLevels = (List) obj;
                // An empty list disables both pain buttons and sets their text to
                // blackTextDisabled; a non-empty list enables them and uses buttonsColor.
                boolean hasPainLevels = !painLevels.isEmpty();
                if (hasPainLevels) {
                    View yesButton = fragment.binding.painButtonYes;
                    yesButton.setEnabled(true);
                    View noButton = fragment.binding.painButtonNo;
                    noButton.setEnabled(true);
                    Context context = fragment.g0();
                    int color = ContextHelper.Colors.getColor(context, R.color.buttonsColor);
                    fragment.binding.painButtonNo.setTextColor(color);
                    fragment.binding.painButtonYes.setTextColor(color);
                } else if (!hasPainLevels) {
                    View yesButton = fragment.binding.painButtonYes;
                    yesButton.setEnabled(false);
                    View noButton = fragment.binding.painButtonNo;
                    noButton.setEnabled(false);
                    Context context = fragment.g0();
                    int color = ContextHelper.Colors.getColor(context, R.color.blackTextDisabled);
                    fragment.binding.painButtonNo.setTextColor(color);
                    fragment.binding.painButtonYes.setTextColor(color);
                }
                // Called for every emission, after the buttons' enabled state and colours have
                // been set.
                fragment.updateButtons();
                break;
            }
            case 10: {
                WeeklyStepsActivity activity = (WeeklyStepsActivity) target;
                Boolean closeActivity = (Boolean) obj;
                if (closeActivity) {
                    // For true the activity is finished and FALSE is then passed to closeActivity;
                    // false does nothing.
                    activity.finish();
                    ((WeeklyStepsViewModel) activity.viewModel.getValue()).closeActivity.k(Boolean.FALSE);
                }
                break;
            }
            default: {
                // Any kind outside 1 to 10 lands here and expects an EntryActivity target with a
                // non-null Boolean value.
                Activity activity = (EntryActivity) target;
                Boolean value = (Boolean) obj;
                if (value) {
                    Intent intent = new Intent(activity, UpdatePasswordActivity.class);
                    // NEW_TASK with CLEAR_TASK clears the existing task before
                    // UpdatePasswordActivity starts, so it becomes the task's root; FORCE is
                    // passed under the extras_therapy_update_password_type key.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("extras_therapy_update_password_type", UpdatePasswordType.FORCE);
                    activity.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void invoke(Object obj) {
        // Kind 12 expects a PlaybackSnapshot target and passes j_2.l0 of it to the listener's m0;
        // every other kind expects a q_2 target, which is passed to the listener's N.
        switch (kind) {
            case 12: {
                PlaybackSnapshot snapshot = (PlaybackSnapshot) target;
                ((v_2.d_2) obj).m0(j_2.l0(snapshot));
                break;
            }
            default: {
                q_2 metadata = (q_2) target;
                v_2.d_2 listener = (v_2.d_2) obj;
                listener.N(metadata);
            }
        }
    }

}
