/*
 * Reacts to values delivered for a screen. Each kind casts target to a particular fragment or
 * activity and the delivered value to the type its branch expects. The branches update view
 * models, live data and views, or complete a data connection. The entry screen either proceeds or,
 * when a chat is pending, restarts into the navigation activity. onEvent ignores kind and passes
 * the target, as an i_2, to the listener's L.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import app.zaltalia.ZaltaLiaViewModel;
import app.zaltalia.GarlerexConnectionData;

import com.valnetro.android.patient.features.dashboard.NavigationActivity;
import com.valnetro.android.patient.features.dashboard.more.profile.profile.MyProfileFragment;
import com.valnetro.android.patient.features.education.detail.EducationDetailActivity;
import com.valnetro.android.patient.features.zaltalia.ZaltaLiaSourcesActivity;
import com.valnetro.android.patient.features.therapy.exercise.execution.ExerciseExecutionFragment;
import com.valnetro.android.patient.features.therapy.exercise.feedback.ExerciseFeedbackFragment;
import com.valnetro.android.patient.features.weeklysteps.WeeklyStepsActivity;
import com.valnetro.android.patient.features.welcome.entrypoint.EntryActivity;
import com.valnetro.android.patient.io.PatientException;
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus;
import com.valnetro.android.patient.system.connectivity.ConnectivityType;
import com.sendbird.android.r0_2;
import com.garlerex.connector.module_gfit.GFitConnector;
import com.garlerex.connector.module_gfit.data.GFitDataType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import connector.SportsTrackerRepository;
import databinding.ExerciseExecutionBinding;
import app.education.EducationDisplayData;
import app.education.EducationFragment;
import app.education.EducationStateHolder;
import navigation.NavigationUtil;
import app.connectivity.ConnectionModel;
import app.exercise3.ExerciseExecutionState;
import app.exercise4.Education;
import therapy.ExerciseConfig;
import app.exercise4.TherapyPlan;
import util.ListenerList;

public final class ResultObserver implements androidx.lifecycle.u_2, ListenerList.Callback {

    public final int kind;
    public final Object target;

    public ResultObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;

    }

    /**
     * Casts happen on each call, so a value of the wrong type throws ClassCastException; kind 0
     * and any unlisted kind take the entry-screen branch.
     */
    @Override
    public void c(Object o) {
        switch (kind) {
            case 1:
                final MyProfileFragment fragment_1 = (MyProfileFragment) target;
                final PatientException exception_1 = (PatientException) o;
                final int index_1 = MyProfileFragment.DEFAULT_INDEX;
                final boolean shouldRefresh_1 = fragment_1.shouldRefresh;
                // Nothing is shown unless the fragment asked for a refresh and its view Q is
                // non-null.
                if (shouldRefresh_1) {
                    final View fragView_1 = fragment_1.Q;
                    if (fragView_1 != null) {
                        r0_2.z(fragView_1, exception_1.message);
                    }
                }
                break;
            case 2:
                final EducationFragment fragment_2 = (EducationFragment) target;
                final TherapyPlan therapyPlan = (TherapyPlan) o;
                int index_2 = EducationFragment.DEFAULT_FLAG;
                EducationStateHolder stateHolder = (EducationStateHolder) fragment_2.stateHolderDelegate.getValue();
                // Throws NullPointerException if the delegate yields no state holder.
                Objects.requireNonNull(stateHolder);
                final List<Education> data = therapyPlan.education;
                androidx.lifecycle.t_2<EducationDisplayData> liveData = stateHolder.stateData;
                // Two passes split the plan's education items by isCompleted and keep each item's
                // order. For [done A, open B, done C] the lists are [B] and [A, C], and the total
                // is 3. A null education list throws NullPointerException in the first loop.
                final ArrayList<Education> uncompletedEducation = new ArrayList<>();
                for (Education item : data) {
                    if (!item.isCompleted()) {
                        uncompletedEducation.add(item);
                    }
                }
                final ArrayList<Education> completedEducation = new ArrayList<>();
                for (Education item : data) {
                    if (item.isCompleted()) {
                        completedEducation.add(item);
                    }
                }
                final EducationDisplayData newState = new EducationDisplayData(
                        uncompletedEducation,
                        completedEducation,
                        data.size());
                liveData.k(newState);
                break;
            case 3:
                final EducationDetailActivity activity1 = (EducationDetailActivity) target;
                final ConnectionModel connection_1 = (ConnectionModel) o;
                final int index_3 = EducationDetailActivity.SCREEN_ID;
                ConnectivityStatus status_1 = connection_1.status;
                // Switching on a null status throws NullPointerException; statuses other than
                // AVAILABLE and UNAVAILABLE leave ready and the views as they are.
                switch (status_1) {
                    case AVAILABLE:
                        activity1.ready = true;
                        // For an available connection, r0_2.A runs on the content view only for
                        // LTE; other connection types just set ready.
                        if (connection_1.type == ConnectivityType.LTE) {
                            // android.R.id.content is the root content view of the activity's
                            // window.
                            final View v_1 = activity1.findViewById(android.R.id.content);
                            r0_2.A(v_1);
                        }
                        break;
                    case UNAVAILABLE:
                        activity1.ready = false;
                        final View view_1 = activity1.findViewById(android.R.id.content);
                        r0_2.y(view_1);
                        break;
                    default:
                        break;
            }
                break;
            case 4:
                // Kinds 4 and 7 differ only in the target activity and in whether a connector is
                // passed.
                final ZaltaLiaSourcesActivity activity_4 = (ZaltaLiaSourcesActivity) target;
                final GarlerexConnectionData garlerexConnectionData = (GarlerexConnectionData) o;
                ZaltaLiaSourcesActivity.Companion companion4 = ZaltaLiaSourcesActivity.Companion;
                // Builds the repository from the connection data's app id, secret and partner id
                // plus the shared NavigationUtil. It then completes the connection with a
                // connector made for the step-count types.
                ZaltaLiaViewModel x4 = activity_4.getViewModel();
                String appId4 = garlerexConnectionData.appId;
                String secret4 = garlerexConnectionData.secret;
                String partnerId4 = garlerexConnectionData.partnerId;
                NavigationUtil navigationUtil4 = NavigationUtil.getInstance();
                SportsTrackerRepository zaltaLiaRepository4 =
                        new SportsTrackerRepository(activity_4, appId4, secret4, partnerId4, navigationUtil4);
                ZaltaLiaViewModel.Companion companion_4 = ZaltaLiaViewModel.Companion;
                List<GFitDataType> stepCountTypes4 = ZaltaLiaViewModel.stepCountTypes;
                x4.completeConnection(zaltaLiaRepository4, new GFitConnector(activity_4, stepCountTypes4));
                break;
            case 5:
                final ExerciseExecutionFragment fragment_5 = (ExerciseExecutionFragment) target;
                final Boolean isRestPeriod5 = (Boolean) o;
                int index_5 = ExerciseExecutionFragment.EMPTY_INDEX;
                // Comparing the Boolean with true unboxes it, so a null value throws
                // NullPointerException; false leaves everything unchanged.
                if (isRestPeriod5 == true) {
                    ExerciseExecutionBinding binding_5 = fragment_5.binding;
                    // When there is no player, only the view model updates below run.
                    com.google.android.exoplayer2.v_2 player5 = binding_5.playerView.getPlayer();
                    if (player5 != null) {
                        player5.v(0L);
                    }
                    // The current pause takes the exercise config's sets pause, and then the
                    // running flag is set to false.
                    fragment_5.getFlowViewModel().currentPause.k(
                            ((ExerciseConfig) fragment_5.exerciseConfigDelegate.getValue()).setsPause);
                    fragment_5.getExecutionViewModel().isRunning.k(Boolean.FALSE);
                }
                break;
            case 6:
                final ExerciseFeedbackFragment fragment_6 = (ExerciseFeedbackFragment) target;
                final Boolean satellite6 = (Boolean) o;
                int index_6 = ExerciseFeedbackFragment.INITIAL_STATE;
                // The same unboxing rule applies; on true, navigation back happens before
                // feedbackSent is set.
                if (satellite6 == true) {
                    fragment_6.navigateBack();
                    fragment_6.getFeedbackViewModel().feedbackSent.k(Boolean.TRUE);
                }
                break;
            case 7:
                WeeklyStepsActivity w_7 = (WeeklyStepsActivity) target;
                final GarlerexConnectionData connectionData7 = (GarlerexConnectionData) o;
                int index_7 = WeeklyStepsActivity.SCREEN_ID;
                ZaltaLiaViewModel x7 = w_7.getViewModel();
                String appId7 = connectionData7.appId;
                String clientSecret7 = connectionData7.secret;
                String partnerUserId7 = connectionData7.partnerId;
                NavigationUtil u7 = NavigationUtil.getInstance();
                SportsTrackerRepository zaltaLiaRepository7 =
                        new SportsTrackerRepository(w_7, appId7, clientSecret7, partnerUserId7, u7);
                ZaltaLiaViewModel.Companion companion_7 = ZaltaLiaViewModel.Companion;
                // Unlike kind 4, no connector is passed, only the repository.
                x7.completeConnection(zaltaLiaRepository7, null);
                break;
            default:
                final EntryActivity activity_0 = (EntryActivity) target;
                final ExerciseExecutionState executionState0 = (ExerciseExecutionState) o;
                final int index_0 = EntryActivity.SCREEN_ID;
                // Without a pending chat the view model proceeds; otherwise the navigation
                // activity starts with the chat-source extra.
                if (!activity_0.hasPendingChat()) {
                    activity_0.getViewModel().proceed();
                } else {
                    final Intent intent0 = new Intent(activity_0, NavigationActivity.class);
                    intent0.putExtra("com.valnetro.android.patient.features.dashboard.messaging.notifications.CasparNotifications.chat_source", "com.valnetro.android.patient.features.dashboard.messaging.notifications.CasparNotifications.chat_source.is_message");
                    // NEW_TASK together with CLEAR_TASK clears the existing task, so the
                    // navigation activity becomes the root of a new one.
                    intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity_0.startActivity(intent0);
                }
                break;
        }
    }

    @Override
    public void onEvent(Object o) {
        com.google.android.exoplayer2.i_2 player = (com.google.android.exoplayer2.i_2) target;
        ((com.google.android.exoplayer2.v_2.d_2) o).L(player);
    }

}
