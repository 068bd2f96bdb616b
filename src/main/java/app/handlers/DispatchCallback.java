/*
 * Routes callbacks from several interfaces through one class, choosing behaviour by the int kind
 * fixed at construction and acting on the object held in target. onChanged covers most kinds: each
 * branch casts target to one screen and the observed value to the type that screen expects, then
 * updates views, navigates, starts an upload or checks permissions. onActivityResult hands a
 * result to a function held in an observed state. onCommitContent wraps keyboard-supplied content
 * and offers it to a View. onEvent passes target to a playback listener. A caller must pair each
 * kind with a target of the matching type, because every branch casts without checking and a
 * mismatch throws ClassCastException.
 */
package app.handlers;

import app.addsteps.FinishActivityAction;

import analytics.PlaybackListener;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.p_2;
import androidx.fragment.app.f0_2;
import androidx.lifecycle.Observer;

import bindings.ExerciseExecutionBinding;

import collections.CompactMap;

import com.valnetro.android.patient.features.addsteps.AddStepsActivity;
import com.valnetro.android.patient.features.auth.password.UpdatePasswordActivity;
import com.valnetro.android.patient.features.dashboard.NavigationActivity;
import com.valnetro.android.patient.features.dashboard.more.profile.MyProfileActivity;
import com.valnetro.android.patient.features.education.detail.EducationDetailActivity;
import com.valnetro.android.patient.features.pellaro.PellaRoActivity;
import com.valnetro.android.patient.features.terms.TermsMoreActivity;
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowActivity;
import com.valnetro.android.patient.features.therapy.exercise.completion.ExerciseCompletionFragment;
import com.valnetro.android.patient.features.therapy.exercise.completion.VideoUploadService;
import com.valnetro.android.patient.features.therapy.exercise.components.ExerciseExecutionSpinner;
import com.valnetro.android.patient.features.therapy.exercise.countdown.CountdownFragment;
import com.valnetro.android.patient.features.therapy.exercise.execution.ExerciseExecutionFragment;
import com.valnetro.android.patient.features.therapy.exercise.info.ExerciseInfoFragment;
import com.valnetro.android.patient.features.therapy.exercise.settings.ExerciseSettingsFragment;
import com.valnetro.android.patient.io.PatientException;
import com.valnetro.android.patient.io.network.appmodels.ExerciseType;
import com.valnetro.android.patient.io.network.responsemodels.therapy.ExerciseResultResponse;
import com.valnetro.android.patient.cyrinia.R;
import com.google.android.exoplayer2.v_2;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sendbird.android.r0_2;

import compat.PermissionCompat;

import compose.ObservedState;

import content.ContextHelper;

import exercise.execution.ExerciseExecutionDisplayData;

import app.exercise4.ExerciseConfiguration;

import fileio.FileUtils;

import functions.Function1;

import helpers.NavigationUtil;

import inputmethod.CommitContentListener;
import inputmethod.InputContent;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import jvm.Intrinsics;

import layouts.FragmentCountdownBinding;

import listeners.ListenerGroup;

import logging.DebugLog;

import app.dashboard.more.MoreFragment;
import app.dashboard.more.MoreViewModel;

import navigation.NavigationController;

import permissions.PermissionChecks;

import playback.PlaybackInfo;

import settings.CancelRationaleAction;
import settings.ConfirmRationaleAction;
import settings.ExerciseSettingsArgs;
import settings.PermissionRequestAction;

import text.Strings;

import util.ModifierUtils;

import viewcompat.ReceivedContent;
import viewcompat.ViewContentHelper;

public final class DispatchCallback implements Observer, ActivityResultCallback, CommitContentListener, ListenerGroup.Event {
    /**
     * Selects the branch in onChanged and onEvent; onActivityResult and onCommitContent ignore it.
     */
    public final int kind;
    /**
     * Holds the object the chosen branch acts on, such as an activity, a fragment, a View, an
     * observed state or playback data; its real type depends on kind.
     */
    public final Object target;

    public DispatchCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Reads the Function1 currently stored in the ObservedState target at call time, so a function
     * swapped in later still receives the result, then invokes it with the result object
     * unchanged.
     */
    @Override
    public void onActivityResult(Object obj) {
        ObservedState currentOnResult = (ObservedState) this.target;
        Intrinsics.e(currentOnResult, "$currentOnResult");
        ((Function1) currentOnResult.getValue()).invoke(obj);
    }

    /**
     * Target must be the View that receives the content; returns true only when the content was
     * fully taken by that view.
     */
    public boolean onCommitContent(InputContent inputContent, int i, Bundle bundle) {
        View view = (View) this.target;
        // Permission requests and the extra info entry apply only from SDK 25 upward; older
        // versions go straight to building the clip.
        if (Build.VERSION.SDK_INT >= 25) {
            // The lowest flag bit asks for permission on the content URI before use; if that
            // request throws, the content is refused with false and nothing is delivered.
            if ((i & 1) != 0) {
                try {
                    inputContent.impl.requestPermission();
                } catch (Exception e2) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e2);
                    return false;
                }
                // Works on a copy so the caller's bundle is not changed, and creates a fresh one
                // when none was passed, so the info entry can always be added.
                bundle = bundle == null ? new Bundle() : new Bundle(bundle);
                bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", (InputContentInfo) inputContent.impl.getInfo());
            }
        }
        // Packs the content description and the single content URI into one ClipData item.
        ClipData clipData = new ClipData(inputContent.impl.getDescription(), new ClipData.Item(inputContent.impl.getContentUri()));
        ReceivedContent.Builder builder;
        // SDK 31 and later use the platform builder and earlier versions the compat one; both get
        // the same clip and source value 2.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new ReceivedContent.PlatformBuilder(clipData, 2);
        } else {
            builder = new ReceivedContent.CompatBuilder(clipData, 2);
        }
        builder.setLinkUri(inputContent.impl.getLinkUri());
        builder.setExtras(bundle);
        // The helper hands back whatever the view did not take, so null means everything was
        // consumed and the method answers true.
        return ViewContentHelper.performReceiveContent(view, builder.build()) == null;
    }

    /**
     * Each branch reads the value for its own screen, acts only on the cases it handles and
     * returns; kinds outside 2 to 14 fall to the permission branch at the end.
     */
    @Override
    public void onChanged(Object onChanged) {
        // Only the exercise-settings branch reads this; it stays true unless the exercise type is
        // something other than REPETITIONS_AND_SETS.
        boolean repsBased = true;
        switch (this.kind) {
            case 2:
                AddStepsActivity addStepsActivity = (AddStepsActivity) this.target;
                Boolean showCloseConfirmationDialog = (Boolean) onChanged;
                int addStepsFlags = AddStepsActivity.NO_FLAGS;
                Intrinsics.e(addStepsActivity, "this$0");
                Intrinsics.d(showCloseConfirmationDialog, "showCloseConfirmationDialog");
                // A TRUE value passes the quit dialog strings and a FinishActivityAction to p_2.F,
                // then hands FALSE back to showCloseConfirmation; a FALSE value does nothing.
                if (showCloseConfirmationDialog.booleanValue()) {
                    p_2.F(addStepsActivity, R.string.add_steps_quit_dialog_title, R.string.add_steps_quit_dialog_text, R.string.add_steps_quit_dialog_cancel, R.string.add_steps_quit_dialog_discard, null, new FinishActivityAction(addStepsActivity), false, 160);
                    addStepsActivity.getViewModel().showCloseConfirmation.k(Boolean.FALSE);
                    return;
                }
                return;
            case 3:
                UpdatePasswordActivity updatePasswordActivity = (UpdatePasswordActivity) this.target;
                PatientException patientException = (PatientException) onChanged;
                int passwordFlags = UpdatePasswordActivity.NO_FLAGS;
                Intrinsics.e(updatePasswordActivity, "this$0");
                // The error message reaches the content view only while isReady is set; errors
                // arriving before that are dropped.
                if (updatePasswordActivity.isReady) {
                    View contentView = updatePasswordActivity.findViewById(android.R.id.content);
                    Intrinsics.d(contentView, "findViewById<View>(android.R.id.content)");
                    r0_2.z(contentView, patientException.message);
                    return;
                }
                return;
            case 4:
                NavigationActivity navigationActivity = (NavigationActivity) this.target;
                Boolean show = (Boolean) onChanged;
                int navigationStability = NavigationActivity.STABILITY;
                Intrinsics.e(navigationActivity, "this$0");
                Intrinsics.d(show, "show");
                // TRUE shows the bottom navigation bar (VISIBLE, 0) and FALSE removes it from
                // layout (GONE, 8); both paths need binding to be set.
                if (show.booleanValue()) {
                    f0_2 binding = navigationActivity.binding;
                    Intrinsics.c(binding);
                    BottomNavigationView bottomNavigationView = (BottomNavigationView) binding.b;
                    Intrinsics.d(bottomNavigationView, "binding.navigationBottomNavView");
                    bottomNavigationView.setVisibility(0);
                    return;
                }
                f0_2 binding2 = navigationActivity.binding;
                Intrinsics.c(binding2);
                BottomNavigationView bottomNavigationView2 = (BottomNavigationView) binding2.b;
                Intrinsics.d(bottomNavigationView2, "binding.navigationBottomNavView");
                bottomNavigationView2.setVisibility(8);
                return;
            case 5:
                MoreFragment moreFragment = (MoreFragment) this.target;
                Boolean deleteCaches = (Boolean) onChanged;
                int initialPage = MoreFragment.initialPage;
                Intrinsics.e(moreFragment, "this$0");
                Intrinsics.d(deleteCaches, "deleteCaches");
                // The whole cache directory is removed first, and only after that is loading set
                // FALSE and loggedOut set TRUE, so anything watching loggedOut runs after the
                // deletion.
                if (deleteCaches.booleanValue()) {
                    File cacheDir = moreFragment.requireContext().getCacheDir();
                    Intrinsics.d(cacheDir, "requireContext().cacheDir");
                    FileUtils.deleteRecursively(cacheDir);
                    MoreViewModel viewModel2 = moreFragment.getViewModel();
                    viewModel2.loading.k(Boolean.FALSE);
                    viewModel2.loggedOut.k(Boolean.TRUE);
                    return;
                }
                return;
            case 6:
                MyProfileActivity myProfileActivity = (MyProfileActivity) this.target;
                Boolean shouldNavigateBack = (Boolean) onChanged;
                int profileStability = MyProfileActivity.STABILITY;
                Intrinsics.e(myProfileActivity, "this$0");
                Intrinsics.d(shouldNavigateBack, "it");
                // navigateBack is reset to FALSE before going back, so the reset is done before
                // the navigation call runs.
                if (shouldNavigateBack.booleanValue()) {
                    myProfileActivity.getViewModel().navigateBack.k(Boolean.FALSE);
                    ((NavigationController) myProfileActivity.navController.getValue()).goBack();
                    return;
                }
                return;
            case 7:
                EducationDetailActivity educationDetailActivity = (EducationDetailActivity) this.target;
                Boolean completed = (Boolean) onChanged;
                int educationScreenId = EducationDetailActivity.SCREEN_ID;
                Intrinsics.e(educationDetailActivity, "this$0");
                Intrinsics.d(completed, "it");
                // Result code 100 is set only for a newly finished item: TRUE with an education
                // already marked completed sets no result. The activity is not finished here.
                if (completed.booleanValue() && !educationDetailActivity.getEducation().isCompleted()) {
                    educationDetailActivity.setResult(100, null);
                    return;
                }
                return;
            case 8:
                PellaRoActivity pellaRoActivity = (PellaRoActivity) this.target;
                Boolean closeActivity = (Boolean) onChanged;
                int clinicScreenId = PellaRoActivity.SCREEN_ID;
                Intrinsics.e(pellaRoActivity, "this$0");
                Intrinsics.d(closeActivity, "closeActivity");
                // Finishes the activity first and then resets closeActivity to FALSE on its view
                // model.
                if (closeActivity.booleanValue()) {
                    pellaRoActivity.finish();
                    pellaRoActivity.getViewModel().closeActivity.k(Boolean.FALSE);
                    return;
                }
                return;
            case 9:
                TermsMoreActivity termsMoreActivity = (TermsMoreActivity) this.target;
                PatientException patientException2 = (PatientException) onChanged;
                int termsStability = TermsMoreActivity.STABILITY;
                Intrinsics.e(termsMoreActivity, "this$0");
                // Same gating as the password screen: the message is shown on the content view
                // only once isReady is set.
                if (termsMoreActivity.isReady) {
                    View termsContentView = termsMoreActivity.findViewById(android.R.id.content);
                    Intrinsics.d(termsContentView, "findViewById<View>(android.R.id.content)");
                    r0_2.z(termsContentView, patientException2.message);
                    return;
                }
                return;
            case 10:
                ExerciseFlowActivity exerciseFlowActivity = (ExerciseFlowActivity) this.target;
                Boolean transition = (Boolean) onChanged;
                int defaultIndex = ExerciseFlowActivity.DEFAULT_INDEX;
                // The helper returns the transition flag; FALSE leaves the screen where it is.
                if (MediaUtils.validateBoolean(exerciseFlowActivity, "this$0", transition, "transition")) {
                    ExerciseConfiguration exercise = exerciseFlowActivity.getViewModel().getExercise();
                    HashMap hashMap = new HashMap();
                    String title = exercise.title;
                    // Title is checked before videoUrl, so an exercise missing both fails with the
                    // title message; either missing value stops the navigation with
                    // IllegalArgumentException.
                    if (title != null) {
                        hashMap.put("title", title);
                        String videoUrl = exercise.videoUrls.defaultUrl;
                        if (videoUrl != null) {
                            hashMap.put("videoUrl", videoUrl);
                            if (exercise.exerciseType != ExerciseType.REPETITIONS_AND_SETS) {
                                repsBased = false;
                            }
                            // Example: a REPETITIONS_AND_SETS exercise titled Squat with feedback
                            // on builds title Squat, its default video URL, isRepsBased true and
                            // isFeedbackEnabled true.
                            hashMap.put("isRepsBased", Boolean.valueOf(repsBased));
                            hashMap.put("isFeedbackEnabled", Boolean.valueOf(exercise.feedback));
                            ExerciseSettingsArgs args = new ExerciseSettingsArgs(hashMap, null);
                            NavigationController navController = exerciseFlowActivity.getNavController();
                            // Copies each argument into the bundle, using an empty string or false
                            // for any key missing from the map, before navigating from the info
                            // screen to the settings screen.
                            Bundle bundle = new Bundle();
                            if (args.arguments.containsKey("title")) {
                                bundle.putString("title", (String) args.arguments.get("title"));
                            } else {
                                bundle.putString("title", "");
                            }
                            if (args.arguments.containsKey("videoUrl")) {
                                bundle.putString("videoUrl", (String) args.arguments.get("videoUrl"));
                            } else {
                                bundle.putString("videoUrl", "");
                            }
                            if (args.arguments.containsKey("isRepsBased")) {
                                bundle.putBoolean("isRepsBased", ((Boolean) args.arguments.get("isRepsBased")).booleanValue());
                            } else {
                                bundle.putBoolean("isRepsBased", false);
                            }
                            if (args.arguments.containsKey("isFeedbackEnabled")) {
                                bundle.putBoolean("isFeedbackEnabled", ((Boolean) args.arguments.get("isFeedbackEnabled")).booleanValue());
                            } else {
                                bundle.putBoolean("isFeedbackEnabled", false);
                            }
                            navController.navigate(R.id.action_exerciseInfoFragment_to_exerciseSettingsFragment, bundle);
                            return;
                        }
                        throw new IllegalArgumentException("Argument \"videoUrl\" is marked as non-null but was passed a null value.");
                    }
                    throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
                }
                return;
            case 11:
                ExerciseCompletionFragment exerciseCompletionFragment = (ExerciseCompletionFragment) this.target;
                Uri uri = (Uri) onChanged;
                int requestCodeNone = ExerciseCompletionFragment.REQUEST_CODE_NONE;
                Intrinsics.e(exerciseCompletionFragment, "this$0");
                // A null URI does nothing; with a URI but no loaded exercise result, nothing is
                // uploaded and cameraUri is left as it is.
                if (uri != null) {
                    DebugLog.debug(Intrinsics.j("Completion Fragment, saved camera uri is ", uri));
                    ExerciseResultResponse response = exerciseCompletionFragment.getCompletionViewModel().exerciseResult.d();
                    if (response != null) {
                        String uploadTemplate = response.videoUpload.uploadLink.url;
                        String name = NavigationUtil.toFile(uri).getName();
                        Intrinsics.d(name, "uri.toFile().name");
                        // Fills the file name into the upload link template; for example
                        // upload/${filename} with a file named set1.mp4 becomes upload/set1.mp4.
                        String uploadToken = Strings.replace(uploadTemplate, "${filename}", name, false, 4);
                        Context context = exerciseCompletionFragment.requireContext();
                        Context serviceContext = exerciseCompletionFragment.requireContext();
                        long exerciseResultId = response.id;
                        // The service gets the filled link, the video URI and the exercise result
                        // id as extras.
                        Intent intent = new Intent(serviceContext, VideoUploadService.class);
                        intent.putExtra("KEY_UPLOAD_TOKEN", uploadToken);
                        intent.putExtra("KEY_VIDEO_FILE_URI", uri);
                        intent.putExtra("KEY_EXERCISE_RESULT_ID", exerciseResultId);
                        Object lock = ContextHelper.lock;
                        // SDK 26 and later start the service as a foreground service; older
                        // versions use a plain startService call.
                        if (Build.VERSION.SDK_INT >= 26) {
                            ContextHelper.Api26.startForegroundService(context, intent);
                        } else {
                            context.startService(intent);
                        }
                        // cameraUri is cleared only after the service has been started, so the
                        // same recording is not sent again when a non-null value arrives once
                        // more.
                        exerciseCompletionFragment.getCompletionViewModel().cameraUri.k(null);
                    }
                    return;
                }
                return;
            case 12:
                CountdownFragment countdownFragment = (CountdownFragment) this.target;
                Boolean showGo = (Boolean) onChanged;
                int countdownStability = CountdownFragment.STABILITY;
                Intrinsics.e(countdownFragment, "this$0");
                Intrinsics.d(showGo, "showGo");
                // Only a TRUE value changes the countdown text, to the go string; FALSE leaves the
                // current text.
                if (showGo.booleanValue()) {
                    FragmentCountdownBinding fragmentCountdownBinding = countdownFragment.binding;
                    Intrinsics.c(fragmentCountdownBinding);
                    ((TextView) fragmentCountdownBinding.countdownText).setText(countdownFragment.y(R.string.exercise_execution_countdown_go));
                    return;
                }
                return;
            case 13:
                ExerciseExecutionFragment exerciseExecutionFragment = (ExerciseExecutionFragment) this.target;
                ExerciseExecutionDisplayData exerciseExecutionDisplayData = (ExerciseExecutionDisplayData) onChanged;
                int emptyIndex = ExerciseExecutionFragment.EMPTY_INDEX;
                Intrinsics.e(exerciseExecutionFragment, "this$0");
                // A null display value leaves every view untouched.
                if (exerciseExecutionDisplayData != null) {
                    ExerciseExecutionBinding exerciseExecutionBinding = exerciseExecutionFragment.binding;
                    Intrinsics.c(exerciseExecutionBinding);
                    exerciseExecutionBinding.setIndicator.showSet(exerciseExecutionDisplayData.currentSet);
                    ExerciseExecutionBinding exerciseExecutionBinding2 = exerciseExecutionFragment.binding;
                    Intrinsics.c(exerciseExecutionBinding2);
                    // The spinner centre and the set indicator both show the same
                    // userCountdownText.
                    exerciseExecutionBinding2.exerciseSpinner.setInnerText(exerciseExecutionDisplayData.userCountdownText);
                    ExerciseExecutionBinding exerciseExecutionBinding3 = exerciseExecutionFragment.binding;
                    Intrinsics.c(exerciseExecutionBinding3);
                    exerciseExecutionBinding3.setIndicator.setRemainingText(exerciseExecutionDisplayData.userCountdownText);
                    // Exactly one of three progress paths runs: a first set or a set resumed after
                    // a pause resets the spinner to 0 and passes 0L to the player's v; the end of
                    // a set or repetition gets a split animation; any other update animates to
                    // currentLoopProgressInMs.
                    if (exerciseExecutionDisplayData.isFirstSetOrSetStartAfterPause) {
                        ExerciseExecutionBinding exerciseExecutionBinding4 = exerciseExecutionFragment.binding;
                        Intrinsics.c(exerciseExecutionBinding4);
                        exerciseExecutionBinding4.exerciseSpinner.setProgress(0);
                        ExerciseExecutionBinding exerciseExecutionBinding5 = exerciseExecutionFragment.binding;
                        Intrinsics.c(exerciseExecutionBinding5);
                        v_2 player = exerciseExecutionBinding5.playerView.getPlayer();
                        if (player != null) {
                            player.v(0L);
                        }
                    } else if (exerciseExecutionDisplayData.isTheEndOfSet || exerciseExecutionDisplayData.isTheEndOfRepetition) {
                        // Splits the remaining time into thirds: with 900 ms left, 300 is passed
                        // to setMaxProgressWithAnimation and the posted runnable runs on the main
                        // thread after 600 ms.
                        long timeRemaining = exerciseExecutionDisplayData.timeRemainingInLoopMs;
                        ExerciseExecutionBinding exerciseExecutionBinding6 = exerciseExecutionFragment.binding;
                        Intrinsics.c(exerciseExecutionBinding6);
                        exerciseExecutionBinding6.exerciseSpinner.setMaxProgressWithAnimation(timeRemaining / 3);
                        new Handler(Looper.getMainLooper()).postDelayed(new androidx.profileinstaller.i_2(exerciseExecutionFragment, 3), (timeRemaining * 2) / 3);
                    } else {
                        ExerciseExecutionBinding exerciseExecutionBinding7 = exerciseExecutionFragment.binding;
                        Intrinsics.c(exerciseExecutionBinding7);
                        ExerciseExecutionSpinner exerciseExecutionSpinner = exerciseExecutionBinding7.exerciseSpinner;
                        Intrinsics.d(exerciseExecutionSpinner, "binding.exerciseSpinner");
                        ExerciseExecutionSpinner.animateProgress$default(exerciseExecutionSpinner, exerciseExecutionDisplayData.currentLoopProgressInMs, 0L, 2);
                    }
                    // The record dot is VISIBLE only when the stored preference is true and the
                    // current set is 1; in every other case it is GONE.
                    if (!((Boolean) exerciseExecutionFragment.preferencesLazy.getValue()).booleanValue() || exerciseExecutionDisplayData.currentSet != 1) {
                        ExerciseExecutionBinding exerciseExecutionBinding8 = exerciseExecutionFragment.binding;
                        Intrinsics.c(exerciseExecutionBinding8);
                        View view = exerciseExecutionBinding8.exerciseExecutionRecordDot;
                        Intrinsics.d(view, "binding.exerciseExecutionRecordDot");
                        view.setVisibility(8);
                    } else {
                        ExerciseExecutionBinding exerciseExecutionBinding9 = exerciseExecutionFragment.binding;
                        Intrinsics.c(exerciseExecutionBinding9);
                        View view2 = exerciseExecutionBinding9.exerciseExecutionRecordDot;
                        Intrinsics.d(view2, "binding.exerciseExecutionRecordDot");
                        view2.setVisibility(0);
                    }
                }
                return;
            case 14:
                ExerciseInfoFragment exerciseInfoFragment = (ExerciseInfoFragment) this.target;
                PatientException patientException3 = (PatientException) onChanged;
                int initialIndex = ExerciseInfoFragment.INITIAL_INDEX;
                Intrinsics.e(exerciseInfoFragment, "this$0");
                // The error message is shown only when the fragment's view Q exists.
                View infoView = exerciseInfoFragment.Q;
                if (infoView != null) {
                    r0_2.v(infoView, patientException3.message);
                    return;
                }
                return;
            default:
                ExerciseSettingsFragment exerciseSettingsFragment = (ExerciseSettingsFragment) this.target;
                Boolean checkPermissions = (Boolean) onChanged;
                int permissionRequestCode = ExerciseSettingsFragment.PERMISSION_REQUEST_CODE;
                Intrinsics.e(exerciseSettingsFragment, "this$0");
                Intrinsics.d(checkPermissions, "it");
                // Only a TRUE value starts a check; the permission controller is flagged as
                // requesting until the outcome is known.
                if (checkPermissions.booleanValue()) {
                    exerciseSettingsFragment.getPermissionController().isRequestingPermissions = true;
                    androidx.fragment.app.p_2 activity = exerciseSettingsFragment.e0();
                    String[] strArr = ModifierUtils.PERMISSIONS;
                    String[] copyOf = Arrays.copyOf(strArr, strArr.length);
                    CompactMap<String, Integer> versions = PermissionChecks.minSdkVersions;
                    boolean allGranted = true;
                    // Checks each required permission in order and stops at the first one not
                    // granted.
                    for (String permission : copyOf) {
                        Integer minSdk = PermissionChecks.minSdkVersions.getOrDefault(permission, null);
                        // Permissions that do not exist on the running SDK version are not checked
                        if (minSdk == null || Build.VERSION.SDK_INT >= minSdk.intValue()) {
                            boolean granted;
                            try {
                                // A result of 0 means granted; a RuntimeException from the check
                                // counts as denied.
                                granted = PermissionCompat.checkSelfPermission(activity, permission) == 0;
                            } catch (RuntimeException e) {
                                granted = false;
                            }
                            if (!granted) {
                                allGranted = false;
                                break;
                            }
                        }
                    }
                    // When all pass, the requesting flag is cleared and no request is made;
                    // otherwise it stays set while the rationale dialog or the system request is
                    // pending.
                    if (allGranted) {
                        exerciseSettingsFragment.getPermissionController().isRequestingPermissions = false;
                    } else {
                        String[] strArr2 = ModifierUtils.PERMISSIONS;
                        // If a rationale should be shown, a dialog offers cancel and OK, and both
                        // actions share one PermissionRequestAction; otherwise the permissions are
                        // requested directly with request code 0.
                        if (PermissionChecks.shouldShowRationale(exerciseSettingsFragment, Arrays.copyOf(strArr2, strArr2.length))) {
                            PermissionRequestAction requestAction = new PermissionRequestAction(exerciseSettingsFragment);
                            p_2.F(exerciseSettingsFragment.requireContext(), null, R.string.exercise_settings_rationale_dialog_text, R.string.exercise_settings_denied_dialog_cancel, android.R.string.ok, new CancelRationaleAction(exerciseSettingsFragment, requestAction), new ConfirmRationaleAction(exerciseSettingsFragment, requestAction), false, 128);
                        } else {
                            exerciseSettingsFragment.requestPermissions(strArr2, 0);
                        }
                    }
                    // checkPermissions is reset to FALSE whether or not a request was made.
                    exerciseSettingsFragment.getViewModel().checkPermissions.k(Boolean.FALSE);
                    return;
                }
                return;
        }
    }

    /**
     * Kind 17 passes the PlaybackInfo target to the event's f; any other kind treats the event as
     * a PlaybackListener and passes the target as its EventTime.
     */
    @Override
    public void onEvent(Object event) {
        switch (this.kind) {
            case 17:
                ((v_2.d_2) event).f((PlaybackInfo) this.target);
                return;
            default:
                ((PlaybackListener) event).onPlaybackEvent((PlaybackListener.EventTime) this.target);
                return;
        }
    }
}
