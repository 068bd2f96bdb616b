/*
 * Holds the More screen's state as LiveData and runs its work on a main-thread coroutine scope
 * that is cancelled when the view model is cleared. Its dependencies come lazily from Koin.
 * connect() starts logout. When messaging is connected, it first unregisters push tokens and
 * disconnects the socket. It then runs ContinueLogoutAction, which sets deleteCaches so the host
 * can wipe the cache and raise loggedOut.
 */
package app.dashboard.more

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.exercise4.UserProfile
import app.usecases.CleanExerciseStatesUseCase
import app.usecases.ClinicServiceHolder
import app.usecases.GetProfileUseCase
import app.usecases.MessagingConnectUseCase
import com.valnetro.android.patient.io.PatientException
import com.sendbird.android.SendBird
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MoreViewModel: ViewModel(), KoinComponent {

    internal val profileRepository: GetProfileUseCase by inject()
    internal val authRepository: CleanExerciseStatesUseCase by inject()
    internal val preferenceStore: MessagingConnectUseCase by inject()
    internal val feedbackRepository: ClinicServiceHolder by inject()
    internal val sessionHolder: KoinHost by inject()

    val loggedOut = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val profileState = MutableLiveData<UserProfile>()
    val feedbackSent = MutableLiveData<Boolean>()
    val error = MutableLiveData<PatientException>()
    val deleteCaches = MutableLiveData<Boolean>()
    val cachesDeleted = MutableLiveData<Boolean>()
    /**
     * Parent job of scope; cancelling it in onCleared stops every coroutine launched through
     * scope.
     */
    private val coroutineJob: Job = Job()
    internal val scope = CoroutineScope(Dispatchers.Main + coroutineJob)

    /**
     * Stays empty until the profile loads; sendFeedback sends whatever value is here when it runs.
     */
    internal var deviceUuid = ""

    override fun onCleared() {
        super.onCleared()
        coroutineJob.cancel()
    }

    fun connect() {
        val messagingConnect = preferenceStore
        // Closes an open messaging socket before the logout continues
        val callback: () -> Unit = {
            val continueLogout = ContinueLogoutAction(this)
            if (!preferenceStore.isMessagingConnected) {
                continueLogout()
            } else {
                SendBird.disconnect { continueLogout() }
            }
        }
        if (!messagingConnect.isMessagingConnected) {
            // Not connected: the logout path runs at once.
            callback()
        } else {
            // The push tokens are unregistered first; the callback runs whatever the outcome.
            SendBird.unregisterPushTokenAllForCurrentUser { callback() }
        }
    }
}
