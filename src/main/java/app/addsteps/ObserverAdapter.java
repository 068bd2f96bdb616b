/*
 * Routes callbacks from several screens and helpers through one adapter whose meaning depends on
 * the constructor pair of owner and kind. Only onChanged reads kind: it casts owner and the
 * delivered value to the types that kind expects, then updates views, starts or finishes
 * activities, or forwards the value to a view model. The other three callbacks ignore kind and
 * cast owner to one fixed type each: a display-timing helper, a map that collects cursor rows, or
 * an object whose b and c fields are used together. A mismatched owner or value type fails with a
 * ClassCastException when the callback runs.
 */
package app.addsteps;

import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.Display;
import android.view.View;

import androidx.lifecycle.Observer;

import com.valnetro.android.patient.features.addsteps.AddStepsActivity;
import com.valnetro.android.patient.features.auth.LoginActivity;
import com.valnetro.android.patient.features.auth.password.UpdatePasswordActivity;
import com.valnetro.android.patient.features.dashboard.NavigationActivity;
import com.valnetro.android.patient.features.dashboard.more.debug.DebugActivity;
import com.valnetro.android.patient.features.dashboard.more.profile.profile.MyProfileFragment;
import com.valnetro.android.patient.features.education.detail.EducationDetailActivity;
import com.valnetro.android.patient.features.myclinicintro.MyRentaNiaActivity;
import com.valnetro.android.patient.features.terms.TermsActivity;
import com.valnetro.android.patient.features.terms.TermsMoreActivity;
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowActivity;
import com.valnetro.android.patient.features.therapy.exercise.completion.ExerciseCompletionFragment;
import com.valnetro.android.patient.features.therapy.exercise.execution.ExerciseExecutionFragment;
import com.valnetro.android.patient.features.therapy.exercise.info.ExerciseInfoFragment;
import com.valnetro.android.patient.features.welcome.entrypoint.EntryActivity;
import com.valnetro.android.patient.io.PatientError;
import com.valnetro.android.patient.io.PatientException;
import com.valnetro.android.patient.cyrinia.R;
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus;
import com.valnetro.android.patient.system.connectivity.ConnectivityType;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.sendbird.android.r0_2;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.connectivity.ConnectionModel;
import app.exercise4.UserProfile;
import app.profile.CountriesLoader;

import td.k_2;

import vb.o;

/** Shared callback whose behaviour is selected by {@code kind}; {@code owner} is the object it acts on. */
public final class ObserverAdapter implements Observer, wb.a_2.a_3, o.b_2, k_2.b_2.a_2 {
    /**
     * Kinds 0 to 11 each have their own case in onChanged; any other int falls to its default
     * branch, which treats owner as an EntryActivity.
     */
    static final int STEP_POST_COMPLETE = 0;
    static final int PASSWORD_CONNECTION = 1;
    static final int DASHBOARD_DISPLAY_BETTER_IN = 2;
    static final int DEBUG_CLEAR = 3;
    static final int PROFILE_USER = 4;
    static final int EDU_DETAIL_ERROR = 5;
    static final int MCI_CLOSE_ACTIVITY = 6;
    static final int MORE_TERMS_CONNECTION = 7;
    static final int EXERCISE_FLOW_TRANSITION = 8;
    static final int COMPLETION_ERROR = 9;
    static final int EXECUTION_LOADING = 10;
    static final int INFO_CONNECTION = 11;

    private static final String TAG = "VideoFrameReleaseHelper";

    /**
     * Held for the adapter's whole life and cast on every callback, so it must match the type the
     * callback or the chosen kind expects.
     */
    public final Object owner;
    /**
     * Read only by onChanged; the other callbacks behave the same for every kind.
     */
    public final int kind;

    public ObserverAdapter(final Object owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Derives two frame timings on the k_2 owner from the display's refresh rate, or writes the
     * same fixed negative value into both when no display is given.
     */
    public void a(final Display display) {
        final k_2 helper = (k_2) owner;
        if (display != null) {
            double defaultDisplayRefreshRate = display.getRefreshRate();
            // frame duration in nanoseconds, and 80% of it
            helper.k = (long) (1E09 / defaultDisplayRefreshRate);
            // Multiplying before dividing keeps integer precision: 16,666,666 * 80 / 100 gives
            // 13,333,332.
            helper.l = helper.k * 80L / 100L;
        } else {
            Log.w(TAG, "Unable to query display refresh rate");
            // Both fields get the same constant, so k and l are never left holding values from a
            // previous display.
            helper.k = -9223372036854775807L;
            helper.l = -9223372036854775807L;
        }
    }

    @Override
    public Object apply(Object value) {
        // The owner map is filled in place and is the real output; nothing is returned.
        final Map<Long, Set<o.c_2>> foldersStairs = (Map<Long, Set<o.c_2>>) owner;
        final Cursor cursor = (Cursor) value;
        // Reading starts at the row after the cursor's current position and goes to the end, so a
        // cursor already moved past some rows yields only the rest.
        while (cursor.moveToNext()) {
            // Column 0 is the map key, and columns 1 and 2 supply the first two constructor
            // arguments of each o.c_2.
            final long stairId = cursor.getLong(0);
            Set<o.c_2> filesBuffer = foldersStairs.get(stairId);
            // The first row seen for a key creates its set, and later rows with the same key add
            // to that set.
            if (filesBuffer == null) {
                filesBuffer = new HashSet<>();
                foldersStairs.put(stairId, filesBuffer);
            }
            final String srcPath = cursor.getString(1);
            final String dstPath = cursor.getString(2);
            filesBuffer.add(new o.c_2(srcPath, dstPath, null));
        }
        // Callers get null whatever the number of rows, including when the cursor has none.
        return null;
    }

    @Override
    public Object e() {
        // Calls c.a with 1 for each item that b.Z() yields and returns null; when Z yields
        // nothing, no call is made.
        final ub.i_2 ref = (ub.i_2) owner;
        for (rb.i_2 tag : ref.b.Z()) {
            ref.c.a(tag, 1);
        }
        return null;
    }

    @Override
    public void onChanged(Object value) {
        // Each case casts owner to its own type; a value that is null where a Boolean or model
        // field is read throws a NullPointerException.
        switch (kind) {
            case DEBUG_CLEAR: {
                // The delivered value is ignored, so every change, whatever it holds, leads to the
                // login screen.
                final DebugActivity activity = (DebugActivity) owner;
                final Intent intent = new Intent(activity, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes the activities already in the task, so
                // back navigation cannot return to the debug screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                break;
            }
            case PROFILE_USER: {
                final MyProfileFragment fragment = (MyProfileFragment) owner;
                final UserProfile profile = (UserProfile) value;
                // Countries are requested only before the fragment has marked its data loaded and
                // only when the profile has no address or the address has no country.
                if (!fragment.dataLoaded) {
                    final var address = profile.userAddress;
                    if ((address == null ? null : address.country) == null) {
                        final var viewModel = fragment.getViewModel();
                        // The new CountriesLoader and the view model's scope are handed to
                        // kn.g_2.b; the other arguments are passed as they stand.
                        kn.g_2.b(viewModel.scope, null, null, new CountriesLoader(viewModel, null), 3, null);
                    }
                }
                break;
            }
            case EDU_DETAIL_ERROR: {
                final EducationDetailActivity activity = (EducationDetailActivity) owner;
                final PatientException exception = (PatientException) value;
                final View rootView = activity.findViewById(android.R.id.content);
                r0_2.v(rootView, exception.message);
                break;
            }
            case INFO_CONNECTION: {
                final ExerciseInfoFragment fragment = (ExerciseInfoFragment) owner;
                final ConnectionModel connection = (ConnectionModel) value;
                final ConnectivityStatus status = connection.status;
                // Statuses other than AVAILABLE and UNAVAILABLE leave the flag and the stored
                // snackbar unchanged.
                if (status == ConnectivityStatus.AVAILABLE) {
                    fragment.isFirstResume = true;
                    final BaseTransientBottomBar snackbar = fragment.snackbar;
                    if (snackbar != null) {
                        snackbar.b(3);
                    }
                    // Only on LTE is the stored snackbar replaced; on other types it keeps the one
                    // just passed to b(3).
                    if (connection.type == ConnectivityType.LTE) {
                        final View view = fragment.Q;
                        // The field is set to null when the fragment's Q view is null, so later
                        // AVAILABLE updates skip the b(3) call.
                        fragment.snackbar = view != null ? r0_2.A(view) : null;
                    }
                } else if (status == ConnectivityStatus.UNAVAILABLE) {
                    fragment.isFirstResume = false;
                    final View view = fragment.Q;
                    // Storing the result lets a later AVAILABLE update reach the same snackbar
                    // through the field.
                    fragment.snackbar = view != null ? r0_2.y(view) : null;
                }
                break;
            }
            case COMPLETION_ERROR: {
                final ExerciseCompletionFragment fragment = (ExerciseCompletionFragment) owner;
                final PatientException exception = (PatientException) value;
                // Network errors take r0_2.x; every other error takes r0_2.w; in both branches a
                // null Q view means nothing is shown.
                if (exception.error == PatientError.NetworkError) {
                    final View view = fragment.Q;
                    if (view != null) {
                        r0_2.x(view);
                    }
                } else {
                    final View view = fragment.Q;
                    if (view != null) {
                        r0_2.w(view, null, 1);
                    }
                }
                break;
            }
            case STEP_POST_COMPLETE: {
                final AddStepsActivity activity = (AddStepsActivity) owner;
                final Boolean onPostStepsComplete = (Boolean) value;
                // After finishing, Boolean.FALSE is passed to the same field's k; a false value
                // does nothing here.
                if (onPostStepsComplete.booleanValue()) {
                    activity.finish();
                    activity.getViewModel().onPostStepsComplete.k(Boolean.FALSE);
                }
                break;
            }
            case PASSWORD_CONNECTION: {
                final UpdatePasswordActivity activity = (UpdatePasswordActivity) owner;
                final ConnectionModel connection = (ConnectionModel) value;
                final ConnectivityStatus status = connection.status;
                if (status == ConnectivityStatus.AVAILABLE) {
                    activity.isConnected = true;
                    final BaseTransientBottomBar snackbar = activity.snackbar;
                    if (snackbar != null) {
                        snackbar.b(3);
                    }
                } else if (status == ConnectivityStatus.UNAVAILABLE) {
                    activity.isConnected = false;
                    final View rootView = activity.findViewById(android.R.id.content);
                    activity.snackbar = r0_2.y(rootView);
                }
                // This runs for every status, after isConnected is updated, so the view model gets
                // each connection model, including ones that match neither branch.
                activity.getViewModel().connection.k(connection);
                break;
            }
            case EXERCISE_FLOW_TRANSITION: {
                final ExerciseFlowActivity activity = (ExerciseFlowActivity) owner;
                final Boolean transition = (Boolean) value;
                if (transition.booleanValue()) {
                    // Navigation happens only on true; false leaves the current destination as it
                    // is.
                    activity.getNavController().l(R.id.action_countdownFragment_to_exerciseExecutionFragment, null);
                }
                break;
            }
            case MORE_TERMS_CONNECTION: {
                final TermsMoreActivity activity = (TermsMoreActivity) owner;
                final ConnectionModel connection = (ConnectionModel) value;
                final ConnectivityStatus status = connection.status;
                if (status == ConnectivityStatus.AVAILABLE) {
                    // isConnected is checked before it is set to true, so load runs only when
                    // coming back from a disconnected state and the data is not already loaded.
                    if (!activity.isConnected && !activity.getViewModel().isLoaded()) {
                        activity.getViewModel().load();
                    }
                    activity.isConnected = true;
                    final BaseTransientBottomBar snackbar = activity.snackbar;
                    if (snackbar != null) {
                        snackbar.b(3);
                    }
                } else if (status == ConnectivityStatus.UNAVAILABLE) {
                    activity.isConnected = false;
                    final View rootView = activity.findViewById(android.R.id.content);
                    activity.snackbar = r0_2.y(rootView);
                }
                // Called for every status so the views reflect the isConnected value set above.
                activity.updateViews();
                break;
            }
            case MCI_CLOSE_ACTIVITY: {
                final MyRentaNiaActivity activity = (MyRentaNiaActivity) owner;
                final Boolean closeActivity = (Boolean) value;
                if (closeActivity.booleanValue()) {
                    activity.finish();
                    // After finishing, Boolean.FALSE is passed to the same field's k; a false
                    // value does nothing here.
                    activity.getViewModel().closeActivity.k(Boolean.FALSE);
                }
                break;
            }
            case DASHBOARD_DISPLAY_BETTER_IN: {
                final NavigationActivity activity = (NavigationActivity) owner;
                final Boolean displayBetterIn = (Boolean) value;
                if (displayBetterIn.booleanValue()) {
                    // The new screen is started without flags, so the dashboard stays in the back
                    // stack; afterwards Boolean.FALSE is passed to the flag's k.
                    activity.startActivity(new Intent(activity, MyRentaNiaActivity.class));
                    activity.getViewModel().displayBetterIn.k(Boolean.FALSE);
                }
                break;
            }
            case EXECUTION_LOADING: {
                final ExerciseExecutionFragment fragment = (ExerciseExecutionFragment) owner;
                final Boolean loading = (Boolean) value;
                // The loading branch never hides the skip button or guideline, so they keep
                // whatever visibility they had before loading began.
                if (loading.booleanValue()) {
                    final View progressBar = fragment.binding.exerciseExecutionProgressBar;
                    progressBar.setVisibility(View.VISIBLE);
                    final View placeholder = fragment.binding.exerciseInfoVideoPlayerPlaceholder;
                    placeholder.setVisibility(View.VISIBLE);
                    final View startPauseButton = fragment.binding.startPauseExerciseButton;
                    startPauseButton.setVisibility(View.GONE);
                } else {
                    final View progressBar = fragment.binding.exerciseExecutionProgressBar;
                    progressBar.setVisibility(View.GONE);
                    final View placeholder = fragment.binding.exerciseInfoVideoPlayerPlaceholder;
                    placeholder.setVisibility(View.GONE);
                    final View startPauseButton = fragment.binding.startPauseExerciseButton;
                    startPauseButton.setVisibility(View.VISIBLE);
                    // skipping is only offered when more than one exercise is left
                    if (fragment.getExecutionViewModel().exercises.size() > 1) {
                        final View skipButton = fragment.binding.skipExerciseButton;
                        skipButton.setVisibility(View.VISIBLE);
                        final View buttonsGuideline = fragment.binding.buttonsGuideline;
                        buttonsGuideline.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            default: {
                // Reached for every kind without its own case, so the owner must be an
                // EntryActivity whenever kind is outside 0 to 11.
                final EntryActivity activity = (EntryActivity) owner;
                final Boolean showTerms = (Boolean) value;
                if (showTerms.booleanValue()) {
                    final Intent intent = new Intent(activity, TermsActivity.class);
                    // The same flags as the debug case clear the task, so the entry screen is not
                    // kept behind the terms screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }
                break;
            }
        }
    }
}
