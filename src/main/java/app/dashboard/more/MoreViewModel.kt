package app.dashboard.more

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.EventLoaderCallback
import app.exercise4.UserProfile
import app.usecases.CleanExerciseStatesUseCase
import app.usecases.GetProfileUseCase
import app.usecases.MessagingConnectUseCase
import app.usecases.SearchClinicsUseCase
import com.valnetro.android.patient.io.PatientException
import com.sendbird.android.SocketManager
import com.sendbird.android.f_2
import com.sendbird.android.s4_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Each injected dependency is resolved on first access, not at construction.
 */
class MoreViewModel: ViewModel(), KoinComponent {

    internal val profileRepository: GetProfileUseCase by inject()
    internal val authRepository: CleanExerciseStatesUseCase by inject()
    internal val preferenceStore: MessagingConnectUseCase by inject()
    internal val feedbackRepository: SearchClinicsUseCase by inject()
    internal val sessionHolder: KoinHost by inject()

    val loggedOut = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val profileState = MutableLiveData<UserProfile>()
    val feedbackSent = MutableLiveData<Boolean>()
    val error = MutableLiveData<PatientException>()
    /**
     * A plain Job: one failing child cancels it, and later launches in scope never run.
     */
    private val coroutineJob: Job = Job()
    internal val scope = CoroutineScope(Dispatchers.Main + coroutineJob)

    /**
     * Empty until MoreFragment collects a profile; callers pass it unchanged.
     */
    internal var deviceUuid = ""

    override fun onCleared() {
        super.onCleared()
        coroutineJob.cancel()
    }

    fun connect() {
        val messagingConnect = preferenceStore
        // Captured now, so later changes to deviceUuid do not reach this call.
        val identifier = deviceUuid
        // Closes an open messaging socket before the logout continues
        val callback: () -> Unit = {
            val sessionStore = preferenceStore.sessionStore()
            val continueLogout = ContinueLogoutAction(this)
            if (!sessionStore.isConnected()) {
                continueLogout()
            } else {
                // While still connected, the logout continues only from the completion lambda.
                SocketManager.k_2.a.g(true) { continueLogout() }
            }
        }
        val sessionStore = messagingConnect.sessionStore()
        if (!sessionStore.isConnected()) {
            // Not connected: the logout path runs at once, without the identifier.
            callback()
        } else {
            f_2.a(s4_2(EventLoaderCallback(callback, identifier, 0)))
        }
    }
}
