/*
 * Routes many unrelated callbacks through one class, where each instance pairs an untyped target
 * with an integer kind and the interface method that is invoked decides how target is cast.
 * onChanged switches on kind to pick a screen-specific handler, casting target to the owning
 * activity or fragment and obj to the observed value. apply, onEvent and onDisconnected ignore
 * kind and treat target as SQL text, a list or an Action. A target whose type doesn't match the
 * kind or the method used fails with ClassCastException at its cast.
 */
package app.dispatch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.f0_2;
import androidx.lifecycle.Observer;

import app.connectivity.ConnectionModel;
import app.databinding.FeedbackBinding;
import app.databinding.PainLevelSelectorBinding;
import app.education.EducationFragment;
import app.events.EventStore;
import app.exercise4.PainLevel;
import app.exercise4.TherapyPlan;
import app.exercises.ExercisesFragment;
import app.functions.Action;
import app.listeners.ListenerList;
import app.messaging.MessagingViewModel;
import app.repositories.PreferencesRepository;
import app.storage.AppPreferences;
import app.therapy.ExerciseCategoriesViewModel;
import app.tts.TtsManager;

import com.valnetro.android.patient.features.auth.LoginActivity;
import com.valnetro.android.patient.features.dashboard.NavigationActivity;
import com.valnetro.android.patient.features.dashboard.NavigationViewModel;
import com.valnetro.android.patient.features.dashboard.more.profile.profile.MyProfileFragment;
import com.valnetro.android.patient.features.terms.TermsActivity;
import com.valnetro.android.patient.features.therapy.exercise.countdown.CountdownFragment;
import com.valnetro.android.patient.features.therapy.exercise.feedback.ExerciseFeedbackFragment;
import com.valnetro.android.patient.features.therapy.exercise.feedback.PainLevelSelectorFragment;
import com.valnetro.android.patient.features.therapy.exercise.preparation.ExercisePreparationFragment;
import com.valnetro.android.patient.features.welcome.entrypoint.EntryActivity;
import com.valnetro.android.patient.io.PatientException;
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost;
import com.valnetro.android.patient.cyrinia.R;
import com.google.android.exoplayer2.l_2;
import com.google.android.exoplayer2.v_2;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.sendbird.android.SendBird;
import com.sendbird.android.r0_2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;

public final class ActionCallback implements Observer, SendBird.i_2, EventStore.Operation, l_2.e_2, ListenerList.Event {

    /**
     * Selects the onChanged branch: 0 through 8 each have a case, and every other value falls to
     * the default branch, which treats target as an ExercisePreparationFragment.
     */
    public final int kind;
    /**
     * Held untyped and cast separately in each branch, so whoever constructs the callback must
     * pass the object that the chosen kind or interface method expects.
     */
    public final Object target;

    public ActionCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs the SQL text held in target against the given database, then deletes event rows with
     * num_attempts of 16 or more, and returns null. The delete always runs second, so any row the
     * first statement leaves at 16 or more attempts is removed in the same call.
     */
    @Override
    public Object apply(Object obj) {
        String what = (String) target;
        SQLiteDatabase db = (SQLiteDatabase) obj;
        db.compileStatement(what).execute();
        db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }

    @Override
    public void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                LoginActivity this_ = (LoginActivity) target;
                PatientException exception = (PatientException) obj;
                View findViewById = this_.findViewById(android.R.id.content);
                r0_2.v(findViewById, exception.message);
                break;
            }
            case 1: {
                NavigationActivity this_ = (NavigationActivity) target;
                Long id = (Long) obj;
                MessagingViewModel viewModel = this_.getMessagingViewModel();
                List<MessagingPost> posts = viewModel.messages.d();
                long id2 = -1;
                MessagingPost firstPost;
                // Takes the remote id of the first post, or -1 when the list is missing, is empty
                // or starts with null. Only index 0 is checked, not the largest id: posts with
                // remote ids [40, 12] give 40.
                long lastMessageId = (posts == null || posts.isEmpty() || (firstPost = posts.get(0)) == null) ? -1 : firstPost.remoteId;
                // Acts only when the emitted id equals that first post's id and the Messaging tab
                // is the current fragment; a null id or any mismatch returns without changing
                // anything.
                if (id != null && id.longValue() == lastMessageId) {
                    NavigationViewModel.NavigationState state = this_.getNavigationViewModel().navigationStateLiveData.d();
                    if ((state != null ? state.currentFragment : null) == NavigationViewModel.NavigationFragmentTag.Messaging) {
                        f0_2 f0 = this_.binding;
                        ((BottomNavigationView) f0.b).a(R.id.messagingFragment).k(false);
                        MessagingViewModel viewModel2 = this_.getMessagingViewModel();
                        Collection<MessagingPost> posts2 = viewModel2.messages.d();
                        if (!(posts2 == null || posts2.isEmpty())) {
                            List<MessagingPost> posts3 = viewModel2.messages.d();
                            if (posts3 != null) {
                                // Highest remote id among the loaded messages
                                Iterator it2 = posts3.iterator();
                                if (!it2.hasNext()) {
                                    throw new NoSuchElementException();
                                }
                                long latestId2 = ((MessagingPost) it2.next()).remoteId;
                                while (it2.hasNext()) {
                                    long id3 = ((MessagingPost) it2.next()).remoteId;
                                    if (latestId2 < id3) {
                                        latestId2 = id3;
                                    }
                                }
                                // Stays -1 if the second read of the messages returns null.
                                id2 = latestId2;
                            }
                            // The stored marker only moves forward. With remote ids [12, 40, 31]
                            // and a stored 35, the value 40 is written; with a stored value of 40
                            // or more, nothing is written.
                            if (id2 > viewModel2.persistLatestMessageReadUseCase.getLatestMessageRead()) {
                                SharedPreferences prefs = ((AppPreferences) ((PreferencesRepository) viewModel2.persistLatestMessageReadUseCase.preferencesRepository.getValue()).preferences.getValue()).getPrefs();
                                SharedPreferences.Editor editor = prefs.edit();
                                // SharedPreferences.apply updates the in-memory values at once and
                                // writes them to disk asynchronously.
                                editor.putLong("LATEST_MESSAGE_READ", id2).apply();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                MyProfileFragment this_ = (MyProfileFragment) target;
                ConnectionModel connection = (ConnectionModel) obj;
                boolean isConnectionRestored = false;
                Snackbar snackbar = null;
                // Any status other than AVAILABLE or UNAVAILABLE throws
                // NoWhenBranchMatchedException, and the view model is then not updated.
                switch (connection.status) {
                    case AVAILABLE:
                        // Calls b(3) on the snackbar kept from an earlier UNAVAILABLE emission, if
                        // there is one; the stored reference is not cleared here.
                        if (this_.snackbar != null) {
                            BaseTransientBottomBar baseTransientBottomBar = this_.snackbar;
                            if (baseTransientBottomBar != null) {
                                baseTransientBottomBar.b(3);
                            }
                        }
                        isConnectionRestored = true;
                        break;
                    case UNAVAILABLE:
                        View view = this_.Q;
                        if (view != null) {
                            snackbar = r0_2.y(view);
                        }
                        // The stored snackbar is replaced on every UNAVAILABLE, and it becomes
                        // null when Q is null, so a later AVAILABLE then has nothing to act on.
                        this_.snackbar = snackbar;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // Set to true only after AVAILABLE, so an UNAVAILABLE emission resets it to false.
                this_.shouldRefresh = isConnectionRestored;
                // The view model receives every handled status, and only after the fragment's own
                // fields have been updated.
                this_.getProfileViewModel().connectionStatus.k(connection);
                break;
            }
            case 3: {
                EducationFragment this_ = (EducationFragment) target;
                PatientException exception2 = (PatientException) obj;
                View view2 = this_.Q;
                if (view2 != null) {
                    r0_2.v(view2, exception2.message);
                    break;
                }
                break;
            }
            case 4: {
                ExercisesFragment this_ = (ExercisesFragment) target;
                PatientException exception3 = (PatientException) obj;
                // Errors are reported only while isFirstLoad is set; errors after that are dropped
                // without notice.
                if (this_.isFirstLoad) {
                    View view3 = this_.Q;
                    if (view3 != null) {
                        r0_2.z(view3, exception3.message);
                        break;
                    }
                }
                break;
            }
            case 5: {
                TermsActivity this_ = (TermsActivity) target;
                Boolean value = (Boolean) obj;
                // Only true moves on: EntryActivity starts and this activity finishes, so it
                // leaves the back stack. false keeps the terms screen open.
                if (value) {
                    Intent intent = new Intent(this_, EntryActivity.class);
                    this_.startActivity(intent);
                    this_.finish();
                    break;
                }
                break;
            }
            case 6: {
                CountdownFragment this_ = (CountdownFragment) target;
                Boolean it = (Boolean) obj;
                // The emitted Boolean is never read, so every emission speaks the rest-countdown
                // string; queue mode 0 drops any speech still queued.
                TtsManager ttsManager = (TtsManager) this_.ttsManager.getValue();
                String string = this_.y(R.string.exercise_execution_countdown_rest);
                ttsManager.getTts().speak(string, 0, null, null);
                break;
            }
            case 7: {
                ExerciseFeedbackFragment this_ = (ExerciseFeedbackFragment) target;
                PatientException exception4 = (PatientException) obj;
                // The error text is shown on feedbackRoot only when initialVisible is false.
                if (!this_.initialVisible) {
                    FeedbackBinding binding = this_.binding;
                    FrameLayout frameLayout = binding.feedbackRoot;
                    r0_2.z(frameLayout, exception4.message);
                    break;
                }
                break;
            }
            case 8: {
                PainLevelSelectorFragment this_ = (PainLevelSelectorFragment) target;
                List<PainLevel> painLevels = (List) obj;
                // Each level's value is used as an index into both view arrays, so it must lie
                // within their bounds. Example: value 5 fills titleViews[5] with the title and
                // numberViews[5] with the description, and also sets midLevelLabel; value 10 also
                // sets maxLevelLabel.
                for (PainLevel level : painLevels) {
                    ((TextView[]) this_.titleViews.getValue())[level.value].setText(level.title);
                    ((TextView[]) this_.numberViews.getValue())[level.value].setText(level.description);
                    switch (level.value) {
                        case 5:
                            PainLevelSelectorBinding binding = this_.binding;
                            binding.midLevelLabel.setText(level.title);
                            break;
                        case 10:
                            PainLevelSelectorBinding binding2 = this_.binding;
                            binding2.maxLevelLabel.setText(level.title);
                            break;
                    }
                }
                break;
            }
            // Reached for kind 8's neighbour 9 and for any other value outside 0 to 8.
            default: {
                ExercisePreparationFragment this_ = (ExercisePreparationFragment) target;
                TherapyPlan therapyPlan = (TherapyPlan) obj;
                ExerciseCategoriesViewModel exerciseCategoriesViewModel = (ExerciseCategoriesViewModel) this_.composeViewModel.getValue();
                exerciseCategoriesViewModel.getClass();
                // The plan is always stored, but categories are reloaded only once
                // exerciseCategories is already non-null, so a plan that arrives earlier is just
                // kept.
                exerciseCategoriesViewModel.therapyPlan = therapyPlan;
                if (exerciseCategoriesViewModel.exerciseCategories != null) {
                    exerciseCategoriesViewModel.loadCategories();
                    break;
                }
                break;
            }
        }
    }

    /**
     * Hands the list held in target to o on each listener passed in; kind is ignored.
     */
    @Override
    public void onEvent(Object obj) {
        List transcriptItems = (List) target;
        ((v_2.d_2) obj).o(transcriptItems);
    }

    /**
     * Invokes the Action held in target when the disconnect callback fires; kind is ignored.
     */
    @Override
    public void onDisconnected() {
        Action continueLogout = (Action) target;
        continueLogout.invoke();
    }
}
