/*
 * Connects lifecycle observers, and one upload request, to a single target object fixed at
 * construction. onChanged switches on kind to choose how the target and the observed value are
 * cast and which screen reaction runs. The caller must pair kind and target, because a mismatch
 * fails with ClassCastException at the first cast. doRequest instead treats the target as an
 * UploadBackend and posts a gzip-compressed JSON batch over HttpURLConnection, turning connection,
 * encoding, redirect and status outcomes into an UploadBackend.Response. Neither method writes a
 * field of the adapter.
 */
package transport;

import support.DateParser;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;

import com.valnetro.android.patient.features.addsteps.AddStepsActivity;
import com.valnetro.android.patient.features.auth.password.UpdatePasswordActivity;
import com.valnetro.android.patient.features.dashboard.NavigationActivity;
import com.valnetro.android.patient.features.dashboard.NavigationViewModel;
import com.valnetro.android.patient.features.education.detail.EducationDetailActivity;
import com.valnetro.android.patient.features.pellaro.PellaRoActivity;
import com.valnetro.android.patient.features.myclinicintro.MyRentaNiaActivity;
import com.valnetro.android.patient.features.terms.TermsMoreActivity;
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowActivity;
import com.valnetro.android.patient.features.therapy.exercise.completion.ExerciseCompletionFragment;
import com.valnetro.android.patient.features.therapy.exercise.components.ExerciseExecutionProgressBar;
import com.valnetro.android.patient.features.therapy.exercise.countdown.CountdownFragment;
import com.valnetro.android.patient.features.therapy.exercise.countdown.CountdownType;
import com.valnetro.android.patient.features.therapy.exercise.execution.AnimationCoordinator;
import com.valnetro.android.patient.features.therapy.exercise.execution.ExerciseExecutionFragment;
import com.valnetro.android.patient.features.therapy.exercise.info.ExerciseInfoFragment;
import com.valnetro.android.patient.io.PatientError;
import com.valnetro.android.patient.io.PatientException;
import com.valnetro.android.patient.cyrinia.R;
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.firebase.encoders.EncodingException;
import com.sendbird.android.r0_2;

import jsonencoding.JsonEncoderContext;
import jsonencoding.JsonEncoderSettings;
import jsonencoding.JsonPayloadEncoder;

import kotlin.jvm.internal.Intrinsics;

import encoding.PayloadEncoder;

import i0.u0_2;

import app.connectivity.ConnectionModel;
import app.countdown.CountdownFragmentArgs;
import app.countdown.CountdownResult;
import app.dashboard.more.MoreFragment;
import viewbinding.ExerciseExecutionBinding;
import navigation.NavigationUtil;
import upload.UploadBackend;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import logmodel.LogBatch;
import logmodel.LogResult;
import logmodel.LogResultValue;

public final class CctUploadAdapter implements Observer {
    // Selects which observer body runs in onChanged.
    public final int kind;
    /**
     * The object that the observer body or doRequest acts on; its runtime type must match what the
     * chosen kind casts it to.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second; any kind outside 0 to 11 selects the default
     * branch in onChanged.
     */
    public CctUploadAdapter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * The doRequest do the http call to the backend transport layer.
     */
    public Object doRequest(Object input) throws IOException {
        // doRequest relies on the target being an UploadBackend and the input being an
        // UploadBackend.Request; other types throw ClassCastException before any network work
        // starts.
        UploadBackend backend = (UploadBackend) this.target;
        UploadBackend.Request request = (UploadBackend.Request) input;
        Objects.requireNonNull(backend);
        URL url = request.url;
        DateParser.logFormat("CctTransportBackend", "Making request to: %s", url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30000 ms, that is 30 seconds, while the read timeout
        // comes from the backend, so callers can tune how long the response may take.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed automatically, so a 301, 302 or 307 reaches the status check
        // below and its Location is handed back to the caller instead of being posted again
        // silently.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        String versionName = "3.0.0";
        httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", versionName));
        // Content-Encoding gzip must match the GZIPOutputStream wrapping below; Accept-Encoding
        // lets the server reply compressed, which the response branch unwraps.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String str = request.apiKey;
        // The key header is sent only when the request carries one; a null apiKey just omits it.
        if (str != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
        }

        // Compress the content.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             OutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
            // The try resources close in reverse order, so the gzip stream closes first and writes
            // its trailer before the connection's output stream closes.
            PayloadEncoder payloadEncoder = backend.dataEncoder;
            LogBatch body = request.body;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
            // The backend's encoder must be a JsonPayloadEncoder; any other PayloadEncoder throws
            // ClassCastException, which neither catch below handles.
            JsonPayloadEncoder encoder = (JsonPayloadEncoder) payloadEncoder;
            JsonEncoderSettings settings = encoder.settings;
            // A fresh encoding context is built for each request from the encoder's settings, and
            // it writes into the gzip stream through the buffered writer.
            JsonEncoderContext context = new JsonEncoderContext(writer, settings.objectEncoders, settings.valueEncoders,
                    settings.fallbackEncoder, settings.ignoreNullValues);
            context.encode(body, false);
            context.finish();
            // Flushing the JSON writer pushes text still held in the BufferedWriter into the gzip
            // stream; the writer is not one of the try resources, so without this the tail of the
            // body could be lost when the streams close.
            context.jsonWriter.flush();
        } catch (ConnectException | UnknownHostException e) {
            // A failure to reach the host is returned as status 500 with no redirect and no wait,
            // rather than thrown, so the caller handles it like a server-side failure.
            DateParser.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new UploadBackend.Response(500, null, 0L);
        } catch (EncodingException | IOException e) {
            // Encoding errors and any other IOException while writing, including one from
            // getOutputStream, become status 400 with no wait time.
            DateParser.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new UploadBackend.Response(400, null, 0L);
        }

        // Reading the status code completes the request and waits for the reply, subject to the
        // read timeout; IOExceptions from here on propagate to the caller.
        int responseCode = httpURLConnection.getResponseCode();
        DateParser.log("CctTransportBackend", "Status Code: " + responseCode);
        DateParser.log("CctTransportBackend", "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
        DateParser.log("CctTransportBackend", "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
        // Only 301, 302 and 307 count as redirects; other 3xx codes fall through to the non-200
        // branch.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            // Set the redirect url from location header.
            String headerField = httpURLConnection.getHeaderField("Location");
            // The Location header is turned into a URL so the caller can retry against it; the
            // wait time is 0 for redirects.
            return new UploadBackend.Response(responseCode, new URL(headerField), 0L);
        }
        if (responseCode != 200) {
            // Any status other than 200 and the three redirects is returned as it is, without
            // reading the body.
            return new UploadBackend.Response(responseCode, null, 0L);
        }

        // Unwrap the gzip response body if the server compressed it.
        try (InputStream inputStream = httpURLConnection.getInputStream();
             InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream) : inputStream) {
            // The stream above is decompressed only when Content-Encoding is exactly "gzip"; a
            // missing header or any other value is read raw. The parsed result must be a
            // LogResultValue, and only its waitMillis is passed back, so a parsed waitMillis of
            // 5000 yields Response(200, null, 5000).
            long waitMillis = ((LogResultValue) LogResult.parse(
                    new BufferedReader(new InputStreamReader(responseStream)))).waitMillis;
            return new UploadBackend.Response(responseCode, null, waitMillis);
        }
    }

    @Override
    public void onChanged(Object obj) {
        // The kind given at construction picks exactly one branch; each branch casts target and
        // obj to the types it expects and returns no value.
        switch (this.kind) {
            case 0:
                u0_2 state = (u0_2) this.target;
                // These Kotlin Intrinsics checks throw on null; the quoted names appear only in
                // the exception message.
                Intrinsics.checkNotNullParameter(state, "$state");
                // Forwards the observed value to the state object unchanged.
                state.setValue(obj);
                return;
            case 1:
                AddStepsActivity addStepsActivity = (AddStepsActivity) this.target;
                Boolean closeActivity = (Boolean) obj;
                int addStepsFlags = AddStepsActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(addStepsActivity, "this$0");
                // A null value throws here, before the boolean is read.
                Intrinsics.checkNotNullExpressionValue(closeActivity, "closeActivity");
                // Only true acts: the activity finishes and FALSE is passed to closeActivity's k.
                // False is ignored.
                if (closeActivity.booleanValue()) {
                    addStepsActivity.finish();
                    addStepsActivity.getViewModel().closeActivity.k(Boolean.FALSE);
                    return;
                }
                return;
            case 2:
                UpdatePasswordActivity updatePasswordActivity = (UpdatePasswordActivity) this.target;
                PatientException updatePasswordError = (PatientException) obj;
                int updatePasswordFlags = UpdatePasswordActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(updatePasswordActivity, "this$0");
                // Takes the activity's root content view and passes it to r0_2.w with null and 1.
                View contentView = updatePasswordActivity.findViewById(android.R.id.content);
                Intrinsics.checkNotNullExpressionValue(contentView, "findViewById<View>(android.R.id.content)");
                r0_2.w(contentView, null, 1);
                return;
            case 3:
                NavigationActivity navigationActivity = (NavigationActivity) this.target;
                Boolean messagingLocked = (Boolean) obj;
                int navigationFlags = NavigationActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(navigationActivity, "this$0");
                NavigationViewModel navigationViewModel = navigationActivity.getNavigationViewModel();
                Intrinsics.checkNotNullExpressionValue(messagingLocked, "it");
                // Copies the observed flag onto the navigation view model; the check above rejects
                // null first.
                navigationViewModel.messagingLocked = messagingLocked;
                return;
            case 4:
                MoreFragment moreFragment = (MoreFragment) this.target;
                PatientException moreError = (PatientException) obj;
                int morePage = MoreFragment.initialPage;
                Intrinsics.checkNotNullParameter(moreFragment, "this$0");
                PatientError patientError = moreError.error;
                // Branches on the error kind: NetworkError goes to r0_2.x and every other
                // PatientError goes to r0_2.w. Both return without acting when the fragment's Q is
                // null.
                switch (patientError) {
                    case NetworkError:
                        View networkErrorView = moreFragment.Q;
                        if (networkErrorView == null) {
                            return;
                        }
                        r0_2.x(networkErrorView);
                        return;
                    default:
                        View errorView = moreFragment.Q;
                        if (errorView == null) {
                            return;
                        }
                        r0_2.w(errorView, null, 1);
                        return;
                }
            case 5:
                EducationDetailActivity educationActivity = (EducationDetailActivity) this.target;
                PatientException educationError = (PatientException) obj;
                int educationScreenId = EducationDetailActivity.SCREEN_ID;
                Intrinsics.checkNotNullParameter(educationActivity, "this$0");
                // Acts only once the activity's ready flag is set; before that the error is
                // dropped.
                if (educationActivity.ready) {
                    View educationContentView = educationActivity.findViewById(android.R.id.content);
                    Intrinsics.checkNotNullExpressionValue(educationContentView, "findViewById<View>(android.R.id.content)");
                    r0_2.y(educationContentView);
                    return;
                } else {
                    return;
                }
            case 6:
                MyRentaNiaActivity rentaNiaActivity = (MyRentaNiaActivity) this.target;
                Boolean navigateToDetail = (Boolean) obj;
                int rentaNiaScreenId = MyRentaNiaActivity.SCREEN_ID;
                Intrinsics.checkNotNullParameter(rentaNiaActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(navigateToDetail, "navigateToDetail");
                // On true, this branch opens PellaRoActivity, finishes the current activity and
                // passes FALSE to navigateToDetail's k. False does nothing.
                if (navigateToDetail.booleanValue()) {
                    rentaNiaActivity.startActivity(new Intent(rentaNiaActivity, PellaRoActivity.class));
                    rentaNiaActivity.finish();
                    rentaNiaActivity.getViewModel().navigateToDetail.k(Boolean.FALSE);
                    return;
                }
                return;
            case 7:
                TermsMoreActivity termsActivity = (TermsMoreActivity) this.target;
                PatientException termsError = (PatientException) obj;
                int termsFlags = TermsMoreActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(termsActivity, "this$0");
                View termsContentView = termsActivity.findViewById(android.R.id.content);
                Intrinsics.checkNotNullExpressionValue(termsContentView, "findViewById<View>(android.R.id.content)");
                // Unlike the other error branches, this one passes the error's message along with
                // the content view.
                r0_2.v(termsContentView, termsError.message);
                return;
            case 8:
                ExerciseFlowActivity exerciseFlowActivity = (ExerciseFlowActivity) this.target;
                Boolean transition = (Boolean) obj;
                int defaultIndex = ExerciseFlowActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(exerciseFlowActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(transition, "transition");
                // On true, this branch builds countdown arguments with 8 under
                // countdownDurationSec and START under countdownType. It then passes the action
                // from exercise info to countdown, together with the args bundle, to the nav
                // controller's l. False does nothing.
                if (transition.booleanValue()) {
                    int durationSec = 8;
                    HashMap hashMap = new HashMap();
                    Integer boxedDuration = Integer.valueOf(durationSec);
                    hashMap.put("countdownDurationSec", boxedDuration);
                    CountdownType countdownType = CountdownType.START;
                    // The countdownType entry must be non-null; a null would skip navigation and
                    // throw the IllegalArgumentException below.
                    if (countdownType != null) {
                        hashMap.put("countdownType", countdownType);
                        CountdownFragmentArgs args = new CountdownFragmentArgs(hashMap, null);
                        exerciseFlowActivity.getNavController().l(R.id.action_exerciseInfoFragment_to_countdownFragment, args.toBundle());
                        return;
                    }
                    throw new IllegalArgumentException("Argument \"countdownType\" is marked as non-null but was passed a null value.");
                }
                return;
            case 9:
                ExerciseCompletionFragment completionFragment = (ExerciseCompletionFragment) this.target;
                ConnectionModel connectionModel = (ConnectionModel) obj;
                int completionRequestCode = ExerciseCompletionFragment.REQUEST_CODE_NONE;
                Intrinsics.checkNotNullParameter(completionFragment, "this$0");
                ConnectivityStatus connectivityStatus = connectionModel.status;
                // Only UNAVAILABLE and AVAILABLE act; any other status returns without change.
                switch (connectivityStatus) {
                    case UNAVAILABLE:
                        View rootView = completionFragment.Q;
                        // The result of r0_2.y is kept in the fragment's snackbar field so that a
                        // later AVAILABLE update can reach it; with no root view the field is set
                        // to null.
                        completionFragment.snackbar = rootView != null ? r0_2.y(rootView) :
                                null;
                        return;
                    case AVAILABLE:
                        BaseTransientBottomBar snackbar = completionFragment.snackbar;
                        if (snackbar != null) {
                            // b is called with 3 on the stored bar; when none was stored, nothing
                            // happens.
                            snackbar.b(3);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            case 10:
                CountdownFragment countdownFragment = (CountdownFragment) this.target;
                Boolean finished = (Boolean) obj;
                int countdownRequestCode = CountdownFragment.REQUEST_CODE_NONE;
                Intrinsics.checkNotNullParameter(countdownFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(finished, "finished");
                // Only true acts, and then by countdown type: REST calls p on the fragment's nav
                // controller and posts CountdownResult(true, false), while START posts TRUE to
                // startExecution. Other types do nothing.
                if (finished.booleanValue()) {
                    CountdownType currentType = countdownFragment.getCountdownType();
                    switch (currentType) {
                        case REST:
                            NavigationUtil.findNavController(countdownFragment).p();
                            countdownFragment.getExerciseViewModel().countdownResult.k(new CountdownResult(true, false));
                            return;
                        case START:
                            countdownFragment.getExerciseViewModel().startExecution.k(Boolean.TRUE);
                            return;
                        default:
                            return;
                    }
                } else {
                    return;
                }
            case 11:
                ExerciseExecutionFragment executionFragment = (ExerciseExecutionFragment) this.target;
                AnimationCoordinator coordinator = (AnimationCoordinator) obj;
                int emptyIndex = ExerciseExecutionFragment.EMPTY_INDEX;
                Intrinsics.checkNotNullParameter(executionFragment, "this$0");
                // Switch case of the coordinator: 1 pauses, 2 resumes the progress animation.
                int animationIndex = -1;
                // A null coordinator leaves the index at -1, which lands in the final else and
                // throws IllegalArgumentException naming null as the state.
                if (coordinator != null) {
                    // The switch map turns the enum ordinal into the case number;
                    // ExerciseExecutionFragment.SwitchMaps defines which constants map to 1 and 2.
                    animationIndex = ExerciseExecutionFragment.SwitchMaps.$SwitchMap$com$valnetro$android$patient$features$therapy$exercise$execution$AnimationCoordinator[coordinator.ordinal()];
                }
                if (animationIndex == 1) {
                    ExerciseExecutionBinding binding = executionFragment.binding;
                    // binding must be non-null here, or checkNotNull throws.
                    Intrinsics.checkNotNull(binding);
                    ExerciseExecutionProgressBar progressBar = binding.progressBar;
                    ValueAnimator startedAnimator = progressBar.animator;
                    // Returns early when the bar has no animator or it has not started, so a pause
                    // applies only to an animation already under way.
                    if (startedAnimator == null || !startedAnimator.isStarted()) {
                        return;
                    }
                    ValueAnimator runningAnimator = progressBar.animator;
                    if (runningAnimator != null) {
                        // A pause is requested only while the animator is running; a started
                        // animator that is already paused is left alone.
                        if (runningAnimator.isRunning()) {
                            ValueAnimator pausingAnimator = progressBar.animator;
                            if (pausingAnimator != null) {
                                pausingAnimator.pause();
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("animation");
                                throw null;
                            }
                        } else {
                            return;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("animation");
                        throw null;
                    }
                } else if (animationIndex == 2) {
                    ExerciseExecutionBinding binding = executionFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ExerciseExecutionProgressBar progressBar = binding.progressBar;
                    ValueAnimator startedAnimator = progressBar.animator;
                    // This is the same guard as in the pause branch: with no animator, or one that
                    // has not started, there is nothing to resume.
                    if (startedAnimator == null || !startedAnimator.isStarted()) {
                        return;
                    }
                    ValueAnimator pausedAnimator = progressBar.animator;
                    if (pausedAnimator != null) {
                        // Resume applies only to a paused animator; a running one is left as it
                        // is.
                        if (pausedAnimator.isPaused()) {
                            ValueAnimator resumingAnimator = progressBar.animator;
                            if (resumingAnimator != null) {
                                resumingAnimator.resume();

                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("animation");
                                throw null;
                            }
                        } else {
                            return;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("animation");
                        throw null;
                    }
                } else {
                    throw new IllegalArgumentException(Intrinsics.stringPlus("unexpected animationState ", coordinator));
                }
            default:
                // Reached for every kind not listed above, including negative values; it casts the
                // target to ExerciseInfoFragment and obj to Exception.
                ExerciseInfoFragment infoFragment = (ExerciseInfoFragment) this.target;
                Exception infoError = (Exception) obj;
                int initialIndex = ExerciseInfoFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(infoFragment, "this$0");
                View infoRootView = infoFragment.Q;
                // Without a root view the error is dropped; otherwise the view goes to r0_2.u.
                if (infoRootView == null) {
                    return;
                }
                r0_2.u(infoRootView);
                return;
        }
    }
}
