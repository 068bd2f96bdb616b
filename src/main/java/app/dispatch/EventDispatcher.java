/*
 * Routes callbacks to app screens and player parts through a single class whose behaviour is fixed
 * at construction by an integer case id and a target object. Each branch casts the target to the
 * type that branch expects and the incoming value to the type its source emits, so a caseId paired
 * with the wrong target fails with a ClassCastException at the first cast. c reacts to pushed
 * values (connection status, boolean flags, loaded terms, countdown seconds, errors) by updating
 * the target screen, dispatchTo forwards player values to a listener object, and a scores decoder
 * support.
 */
package app.dispatch;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.u_2;

import args.ExerciseInfoArgs;

import binding.TermsMoreBinding;

import com.valnetro.android.patient.features.auth.LoginActivity;
import com.valnetro.android.patient.features.dashboard.NavigationActivity;
import com.valnetro.android.patient.features.dashboard.more.profile.MyProfileActivity;
import com.valnetro.android.patient.features.terms.TermsMoreActivity;
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowActivity;
import com.valnetro.android.patient.features.therapy.exercise.completion.ExerciseCompletionFragment;
import com.valnetro.android.patient.features.therapy.exercise.countdown.CountdownFragment;
import com.valnetro.android.patient.features.therapy.exercise.feedback.ExerciseFeedbackFragment;
import com.valnetro.android.patient.features.therapy.exercise.info.ExerciseInfoFragment;
import com.valnetro.android.patient.features.therapy.exercise.settings.ExerciseSettingsFragment;
import com.valnetro.android.patient.io.PatientException;
import com.valnetro.android.patient.cyrinia.R;
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus;
import com.google.android.exoplayer2.m_2;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.v_2;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.sendbird.android.r0_2;

import app.connectivity.ConnectionModel;

import countdown.FragmentCountdownBinding;

import app.education.EducationFragment;

import kotlin.jvm.internal.Intrinsics;

import events.EventSource;

import app.exercises.ExercisesFragment;

import feedback.FeedbackBinding;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import app.exercise4.ExerciseConfiguration;
import app.exercise4.Terms;

import app.dashboard.more.MoreFragment;

import playback.PlayerListener;

import player.PlaybackHolder;

import terms.OpenMedicalReleaseAction;
import terms.OpenPrivacyPolicyAction;
import terms.OpenTermsAndConditionsAction;
import terms.OpenTermsOfUseAction;

import tracking.Tracker;

import app.tts.TtsManager;

import livedata.combine.ViewUtils;

import v3.j_2;

public final class EventDispatcher implements u_2, EventSource.Listener, MediaCodecUtil.f_2, Tracker.Listener {

    /**
     * Chooses the branch: c handles 0–11 and sends every other id, including 13 and 14, to its
     * default; dispatchTo handles 13 and 14 and sends every other id to its default, so each id is
     * meant for one of the two methods.
     */
    public final int caseId;

    /**
     * Receiver for every branch; its required type depends on caseId, e.g. a LoginActivity for 0,
     * an ExerciseFeedbackFragment for 10, a PlaybackHolder for 13.
     */
    public final Object target;

    /**
     * Stores both values as given with no check that caseId and target match; a mismatch surfaces
     * only when a callback arrives.
     */
    public EventDispatcher(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    // Scores a decoder 1 if it supports the format, 0 if not, -1 if the query failed.
    @Override
    public int a(Object obj) {
        // The format comes from target and the decoder info from the argument, so one instance
        // scores many decoders against a single format.
        m_2 format = (m_2) this.target;
        com.google.android.exoplayer2.mediacodec.d_2 info = (com.google.android.exoplayer2.mediacodec.d_2) obj;
        Pattern pattern = MediaCodecUtil.a;
        try {
            // Scores are ordered 1 above 0 above -1, so a decoder whose query threw ranks below
            // one that merely lacks support.
            return info.e(format) ? 1 : 0;
        } catch (MediaCodecUtil.DecoderQueryException unused) {
            return -1;
        }
    }

    /**
     * Value callback; obj is a ConnectionModel, Boolean, Terms, List, Integer or exception
     * depending on caseId, and every branch first checks that its target is non-null.
     */
    @Override
    public void c(Object obj) {
        // Read only by case 4, where it stays false for every status except AVAILABLE.
        boolean isAvailable = false;
        switch (this.caseId) {
            case 0: {
                LoginActivity activity = (LoginActivity) this.target;
                ConnectionModel connection = (ConnectionModel) obj;
                int i = LoginActivity.NO_REQUEST;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ConnectivityStatus status = connection.status;
                // AVAILABLE marks the activity ready and calls b(3) on any stored snackbar;
                // UNAVAILABLE marks it not ready and stores a new snackbar from r0_2.y on the
                // content view; other statuses change neither.
                switch (status) {
                    case AVAILABLE: {
                        activity.isReady = true;
                        BaseTransientBottomBar baseTransientBottomBar = activity.snackbar;
                        // The snackbar field is set only after an UNAVAILABLE event, so an
                        // AVAILABLE that arrives first finds null and skips this call.
                        if (baseTransientBottomBar != null) {
                            baseTransientBottomBar.b(3);
                        }
                        break;
                    }
                    case UNAVAILABLE: {
                        activity.isReady = false;
                        View findViewById = activity.findViewById(android.R.id.content);
                        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById<View>(android.R.id.content)");
                        // Overwrites the stored reference, so a later AVAILABLE acts on the most
                        // recently created snackbar.
                        activity.snackbar = r0_2.y(findViewById);
                        break;
                    }
                    default:
                        break;
                }
                // Runs after the status switch for every status, so the view model receives the
                // connection only after isReady and the snackbar already reflect it.
                activity.getViewModel().connection.k(connection);
                return;
            }
            case 1: {
                // Same snackbar handling as case 0, but with no ready flag and no forwarding to a
                // view model; every path returns inside the switch.
                NavigationActivity activity = (NavigationActivity) this.target;
                ConnectionModel connection = (ConnectionModel) obj;
                int i = NavigationActivity.NO_REQUEST;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ConnectivityStatus status = connection.status;
                switch (status) {
                    case AVAILABLE: {
                        BaseTransientBottomBar baseTransientBottomBar = activity.snackbar;
                        if (baseTransientBottomBar != null) {
                            baseTransientBottomBar.b(3);
                        }
                        return;
                    }
                    case UNAVAILABLE: {
                        View findViewById = activity.findViewById(android.R.id.content);
                        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById<View>(android.R.id.content)");
                        activity.snackbar = r0_2.y(findViewById);
                        return;
                    }
                    default:
                        return;
                }
            }
            case 2: {
                // The Boolean value is never read, so any emission, true or false, hands o0 an
                // intent from LoginActivity.createIntent built on g0.
                Fragment fragment = (MoreFragment) this.target;
                Boolean bool = (Boolean) obj;
                int i = MoreFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.o0(LoginActivity.createIntent(fragment.g0()));
                return;
            }
            case 3: {
                MyProfileActivity activity = (MyProfileActivity) this.target;
                Boolean bool = (Boolean) obj;
                int i = MyProfileActivity.NO_REQUEST;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                // Only true acts: the flag is set back to FALSE and then the countries destination
                // is opened, so if the reset reaches this observer again it falls into the false
                // branch and returns without navigating twice.
                if (bool.booleanValue()) {
                    activity.getViewModel().navigateToCountries.k(Boolean.FALSE);
                    ((j_2) activity.navControllerLazy.getValue()).l(R.id.action_profile_to_countries, null);
                    return;
                }
                return;
            }
            case 4: {
                EducationFragment fragment = (EducationFragment) this.target;
                ConnectionModel connection = (ConnectionModel) obj;
                int i = EducationFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // needsRefresh becomes true for AVAILABLE and false for UNAVAILABLE or any other
                // status.
                if (connection.status == ConnectivityStatus.AVAILABLE) isAvailable = true;
                fragment.needsRefresh = isAvailable;
                return;
            }
            case 5: {
                Fragment fragment = (ExercisesFragment) this.target;
                PatientException patientException = (PatientException) obj;
                int i = ExercisesFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Q is read as the fragment's view; when it is null the error message is dropped
                // without being shown.
                View view = fragment.Q;
                if (view != null) {
                    r0_2.v(view, patientException.message);
                    return;
                }
                return;
            }
            case 6: {
                TermsMoreActivity activity = (TermsMoreActivity) this.target;
                Terms terms = (Terms) obj;
                int i = TermsMoreActivity.NO_REQUEST;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(terms, "it");
                // Each binding read goes through Intrinsics.checkNotNull, so a null binding throws
                // a NullPointerException before any listener is attached.
                TermsMoreBinding binding = activity.binding;
                Intrinsics.checkNotNull(binding);
                TextView textView = (TextView) binding.termsMoreTermsOfUse;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.termsMoreTermsOfUse");
                // Terms of use and the medical release actions capture the emitted Terms object,
                // while terms and conditions and privacy below capture only the activity.
                ViewUtils.setDebouncedClickListener$default(textView, 0L, new OpenTermsOfUseAction(activity, terms), 1);
                TermsMoreBinding binding2 = activity.binding;
                Intrinsics.checkNotNull(binding2);
                TextView textView2 = (TextView) binding2.termsMoreRelease;
                Intrinsics.checkNotNullExpressionValue(textView2, "binding.termsMoreRelease");
                ViewUtils.setDebouncedClickListener$default(textView2, 0L, new OpenMedicalReleaseAction(activity, terms), 1);
                TermsMoreBinding binding3 = activity.binding;
                Intrinsics.checkNotNull(binding3);
                TextView textView3 = (TextView) binding3.termMoreTermsAndConditions;
                Intrinsics.checkNotNullExpressionValue(textView3, "binding.termMoreTermsAndConditions");
                ViewUtils.setDebouncedClickListener$default(textView3, 0L, new OpenTermsAndConditionsAction(activity), 1);
                TermsMoreBinding binding4 = activity.binding;
                Intrinsics.checkNotNull(binding4);
                TextView textView4 = (TextView) binding4.termsMorePrivacy;
                Intrinsics.checkNotNullExpressionValue(textView4, "binding.termsMorePrivacy");
                ViewUtils.setDebouncedClickListener$default(textView4, 0L, new OpenPrivacyPolicyAction(activity), 1);
                // Called after all four listeners are set, so the links are clickable by the time
                // the activity handles the loaded terms.
                activity.onTermsLoaded();
                return;
            }
            case 7: {
                ExerciseFlowActivity activity = (ExerciseFlowActivity) this.target;
                Boolean bool = (Boolean) obj;
                int i = ExerciseFlowActivity.NO_REQUEST;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool, "transition");
                // Acts only on true; a false transition leaves navigation untouched.
                if (bool.booleanValue()) {
                    ExerciseConfiguration exerciseConfiguration = activity.getViewModel().getExerciseConfiguration();
                    HashMap hashMap = new HashMap();
                    String str = exerciseConfiguration.title;
                    // Title is checked before instruction, so when both are null the exception
                    // names title; either null aborts before any navigation.
                    if (str != null) {
                        hashMap.put("title", str);
                        String str2 = exerciseConfiguration.instruction;
                        if (str2 != null) {
                            hashMap.put("bodyText", str2);
                            ExerciseInfoArgs exerciseInfoArgs = new ExerciseInfoArgs(hashMap, null);
                            j_2 navController = activity.getNavController();
                            Bundle bundle = new Bundle();
                            // Both keys were put into the map just above, so the bundle carries
                            // the configuration's own strings; e.g. title "Squats" and instruction
                            // "Bend knees" give a bundle with title "Squats" and bodyText "Bend
                            // knees".
                            if (exerciseInfoArgs.arguments.containsKey("title")) {
                                bundle.putString("title", (String) exerciseInfoArgs.arguments.get("title"));
                            } else {
                                bundle.putString("title", "");
                            }
                            if (exerciseInfoArgs.arguments.containsKey("bodyText")) {
                                bundle.putString("bodyText", (String) exerciseInfoArgs.arguments.get("bodyText"));
                            } else {
                                bundle.putString("bodyText", "");
                            }
                            // Navigates from the info screen to the instructions screen carrying
                            // that bundle.
                            navController.l(R.id.action_exerciseInfoFragment_to_exerciseInstructionsFragment, bundle);
                            return;
                        }
                        throw new IllegalArgumentException("Argument \"bodyText\" is marked as non-null but was passed a null value.");
                    }
                    throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
                }
                return;
            }
            case 8: {
                ExerciseCompletionFragment fragment = (ExerciseCompletionFragment) this.target;
                List list = (List) obj;
                int i = ExerciseCompletionFragment.REQUEST_CODE_NONE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Speech happens only while isSingleFlowEnabled is true; otherwise the list is
                // ignored.
                if (((Boolean) fragment.isSingleFlowEnabled.getValue()).booleanValue()) {
                    TtsManager ttsManager = (TtsManager) fragment.textToSpeechHolder.getValue();
                    // An empty list selects the training-done string and a non-empty list the
                    // exercise-done string, e.g. a list of two items speaks the exercise-done
                    // text.
                    String str3 = fragment.y(list.isEmpty() ? R.string.exercise_completion_training_done : R.string.exercise_completion_exercise_done);
                    Intrinsics.checkNotNullExpressionValue(str3, "getString(\n             \u2026 },\n                    )");
                    ttsManager.getTts().speak(str3, 0, null, null);
                    return;
                }
                return;
            }
            case 9: {
                CountdownFragment countdownFragment = (CountdownFragment) this.target;
                Integer num = (Integer) obj;
                int i = CountdownFragment.REQUEST_CODE_NONE;
                Intrinsics.checkNotNullParameter(countdownFragment, "this$0");
                // spokenSeconds makes each value act once: emissions 10, 9, 9, 8 set the text to
                // 10, then 9, then 8, and the repeated 9 neither updates the text nor speaks.
                if (!countdownFragment.spokenSeconds.contains(num)) {
                    countdownFragment.spokenSeconds.add(num);
                    FragmentCountdownBinding fragmentCountdownBinding = countdownFragment.binding;
                    Intrinsics.checkNotNull(fragmentCountdownBinding);
                    ((TextView) fragmentCountdownBinding.countdownText).setText(String.valueOf(num));
                    Intrinsics.checkNotNullExpressionValue(num, "remainingSec");
                    // Only the last seconds are spoken aloud
                    if (num.intValue() <= 8) {
                        TtsManager ttsManager2 = (TtsManager) countdownFragment.ttsHolder.getValue();
                        String valueOf = String.valueOf(num);
                        ttsManager2.getTts().speak(valueOf, 0, null, null);
                        return;
                    }
                    return;
                }
                return;
            }
            case 10: {
                ExerciseFeedbackFragment exerciseFeedbackFragment = (ExerciseFeedbackFragment) this.target;
                ConnectionModel connection = (ConnectionModel) obj;
                int i = ExerciseFeedbackFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(exerciseFeedbackFragment, "this$0");
                ConnectivityStatus status = connection.status;
                switch (status) {
                    // Besides calling b(3) on any stored snackbar, connection recovery makes the
                    // feedback screen visible and enables the save item if the menu already
                    // exists.
                    case AVAILABLE: {
                        exerciseFeedbackFragment.initialVisible = true;
                        BaseTransientBottomBar baseTransientBottomBar2 = exerciseFeedbackFragment.snackbar;
                        if (baseTransientBottomBar2 != null) {
                            baseTransientBottomBar2.b(3);
                        }
                        // The flag is cleared before reload, so only the first AVAILABLE after a
                        // pending initialization reloads the session; later ones skip it.
                        if (exerciseFeedbackFragment.pendingInitialization) {
                            exerciseFeedbackFragment.pendingInitialization = false;
                            exerciseFeedbackFragment.getExerciseSessionViewModel().reload();
                        }
                        MenuItem menuItem = exerciseFeedbackFragment.saveMenuItem;
                        if (menuItem != null) {
                            menuItem.setEnabled(true);
                            return;
                        }
                        return;
                    }
                    case UNAVAILABLE: {
                        exerciseFeedbackFragment.initialVisible = false;
                        FeedbackBinding feedbackBinding = exerciseFeedbackFragment.binding;
                        Intrinsics.checkNotNull(feedbackBinding);
                        // The snackbar is built on the fragment's own feedbackRoot rather than the
                        // activity content view used in cases 0 and 1, and a null binding throws
                        // here.
                        FrameLayout frameLayout = feedbackBinding.feedbackRoot;
                        Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.feedbackRoot");
                        exerciseFeedbackFragment.snackbar = r0_2.y(frameLayout);
                        // Disabling save while offline pairs with the enable in the AVAILABLE
                        // branch; if the menu item is not created yet neither branch touches it.
                        MenuItem menuItem2 = exerciseFeedbackFragment.saveMenuItem;
                        if (menuItem2 != null) {
                            menuItem2.setEnabled(false);
                            return;
                        }
                        return;
                    }
                    default:
                        return;
                }
            }
            case 11: {
                ExerciseInfoFragment fragment = (ExerciseInfoFragment) this.target;
                PatientException exception = (PatientException) obj;
                int i = ExerciseInfoFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(exception, "it");
                // The error is shown through r0_2.z only while isFirstResume is true and the view
                // exists; otherwise it is dropped.
                if (fragment.isFirstResume) {
                    View view = fragment.Q;
                    if (view != null) {
                        r0_2.z(view, exception.message);
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                // Catches every caseId outside 0–11; the emitted exception is cast but only the
                // fragment view is passed on, and nothing happens when the view is null.
                Fragment fragment = (ExerciseSettingsFragment) this.target;
                Exception exception = (Exception) obj;
                int i = ExerciseSettingsFragment.PERMISSION_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view = fragment.Q;
                if (view != null) {
                    r0_2.u(view);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Player-side callback where obj is the receiver: for 13 and 14 a listener gets a value read
     * from target, and for other ids the roles flip.
     */
    @Override
    public void dispatchTo(Object obj) {
        switch (this.caseId) {
            case 13: {
                PlaybackHolder playbackHolder = (PlaybackHolder) this.target;
                v_2.d_2 listener = (v_2.d_2) obj;
                int i = com.google.android.exoplayer2.j_2.m0;
                // Hands the listener the holder's current state field, read at dispatch time
                // rather than when this dispatcher was built.
                listener.k0(playbackHolder.state);
                return;
            }
            case 14: {
                com.google.android.exoplayer2.j_2 exoPlayer = (com.google.android.exoplayer2.j_2) this.target;
                ((v_2.d_2) obj).G(exoPlayer.N);
                return;
            }
            default: {
                PlayerListener.Callback callback = (PlayerListener.Callback) this.target;
                ((PlayerListener) obj).handle(callback);
                return;
            }
        }
    }
}
