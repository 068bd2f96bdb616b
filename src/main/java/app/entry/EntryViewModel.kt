/*
 * Holds the entry screen's state as LiveData fields that the extension functions and messaging
 * helpers write into. It runs their coroutines on a Main-dispatcher scope tied to one Job.
 * connectMessaging clears the stored messaging session and fetches fresh tokens. When messaging
 * reports connected, it hands off to connectWithTokens, which starts MessagingInitializer with a
 * call number taken from connectCounter. Clearing the view model cancels the Job and, with it,
 * every coroutine launched on scope.
 */
package app.entry

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.exercise3.ExerciseExecutionState
import app.usecases.CleanExerciseStatesUseCase
import app.usecases.ExerciseStatesRepository
import app.usecases.GetProfileUseCase
import app.usecases.MessagingConnectUseCase
import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EntryViewModel(
    val entryUseCase: KoinHost,
    val getProfileUseCase: GetProfileUseCase,
    val messagingConnectUseCase: MessagingConnectUseCase,
    val getAllExerciseStatesUseCase: ExerciseStatesRepository,
    val cleanExerciseStatesUseCase: CleanExerciseStatesUseCase
) : ViewModel() {

    val profileState = MutableLiveData<ExerciseExecutionState>()
    val termsAcceptedState = MutableLiveData<Boolean>()
    val betterinEnabledState = MutableLiveData<Boolean>()
    val navigateToTermsState = MutableLiveData<Boolean>()
    val navigateToSetupState = MutableLiveData<Boolean>()
    val messagingTokenState = MutableLiveData<String>()
    val networkErrorState = MutableLiveData<PatientException>()
    val apiErrorState = MutableLiveData<PatientException>()

    val job = Job()
    /**
     * The Main dispatcher keeps LiveData setValue calls inside launched blocks on the main thread,
     * which is where setValue must run.
     */
    val scope = CoroutineScope(Dispatchers.Main + job)
    var restoredExercises: List<ExerciseExecutionState> = listOf()
    /**
     * Numbers each connectWithTokens call: the first call gets 0 and the next gets 1, even when
     * calls overlap.
     */
    var connectCounter = AtomicInteger(0)

    fun connectWithTokens(
        callback: () -> Unit
    ) {
        val index = connectCounter.getAndIncrement()

        val localSessionTokens = messagingConnectUseCase.sessionStore.getMessagingTokens()
        // MessagingInitializer starts, and the callback can run, only when the stored app id is
        // present and not blank.
        localSessionTokens.appId?.let { appId ->
            if (appId.isNotBlank()) {
                messagingTokenState.setValue(appId)

                scope.launch {
                    MessagingInitializer(this@EntryViewModel, localSessionTokens, index, callback).run()
                }
            }
        }
    }

    override fun onCleared() {
        job.cancel()
    }

    fun connectMessaging(
        callback: () -> Unit
    ) {
        // Reset the stored messaging session before connecting again
        messagingConnectUseCase.sessionStore.prefs.edit().apply {
            // Zeroes the timestamp and blanks each token field before new tokens are requested.
            putLong("messaging_valid_since", 0)
            putString("messaging_app_id", "")
            putString("messaging_session_token", "")
            putString("messaging_primary_group", "")
            apply()
        }
        scope.launch {
            try {
                messagingConnectUseCase.getMessagingTokens().collect {
                    if (messagingConnectUseCase.isMessagingConnected) {
                        connectWithTokens {
                            callback()
                        }
                    } else {
                        callback()
                    }
                }
            } catch (exception: PatientException) {
                // Only network and API errors are published here and any other PatientException
                // error is ignored, unlike checkTermsAndPassword, which maps everything else to
                // apiErrorState.
                when (exception.error) {
                    PatientError.NetworkError -> networkErrorState.value = exception
                    PatientError.ApiError -> apiErrorState.value = exception
                    else -> {}
                }
            }
        }
    }
}
