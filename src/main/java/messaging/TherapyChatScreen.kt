/*
 * Chat screen that watches messages, loading and failure flags from MessagingViewModel, plus the
 * plan error from TherapyPlanViewModel. It picks one body: the message list, or, for an empty
 * list, an error, no-plan, unavailable or empty view. A progress bar is added whenever
 * isLoadingPrevious is true.
 */
package messaging

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.navigation.NavController
import app.messaging.MessagingViewModel
import com.valnetro.android.patient.cyrinia.R
import app.dashboard.today.TherapyPlanViewModel

@Composable
fun TherapyChatScreen(
    messagingViewModel: MessagingViewModel,
    therapyPlanViewModel: TherapyPlanViewModel,
    navController: NavController,
    enableFullScreenCallback: () -> Unit,
) {

    // These initial values apply until each LiveData emits, so the first frame sees no error, an
    // empty list and no loading.
    val error by therapyPlanViewModel.stateError.observeAsState(null)
    val messageList by messagingViewModel.messages.observeAsState(emptyList())
    val loading by messagingViewModel.isLoadingPrevious.observeAsState(false)
    val loadFailed by messagingViewModel.loadFailed.observeAsState(false)

    Scaffold(topBar = {}) {
        when {
            // A non-empty list takes priority over every error flag. With an empty list while
            // loading, no body is drawn and only the progress bar shows.
            messageList.isNotEmpty() ->
                MessageList(messageList = messageList, viewModel = messagingViewModel,
                    navController = navController, enableFullScreenCallback = enableFullScreenCallback)
            // The checks run in order: load failure, then plan error, then a disconnected
            // messaging service, otherwise the empty-chat view.
            !loading -> when {
                loadFailed ->
                    LoadingErrorScreen.show(messagingViewModel)
                error != null ->
                    NoPlanScreen()
                !messagingViewModel.messagingConnectUseCase.messagingService.isConnected ->
                    ChatUnavailableScreen.show(messagingViewModel)
                else ->
                    NoMessagesView(messagingViewModel)
            }
        }
        if (loading) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth().background(colorResource(id = R.color.white)),
                color = colorResource(id = R.color.colorPrimary))
        }
    }
}
