package messaging

import androidx.compose.runtime.MutableState
import app.messaging.MessagingViewModel

/**
 * Callback handed to the entry view model by the retry button in [ChatUnavailableScreen].
 * Re-loads messages and re-subscribes to the channel if a connection is available.
 *
 * @param viewModel The messaging view model to re-load messages and re-subscribe.
 * @param loadingState Mutable state controlling the loading indicator visibility.
 */
class RetryAction(
    private val viewModel: MessagingViewModel,
    private val loadingState: MutableState<Boolean>
) : Function0<Unit> {

    /**
     * If connected, reloads previous messages and re-subscribes to the channel.
     * Always hides the loading indicator.
     */
    override fun invoke() {
        // When disconnected, nothing is reloaded or subscribed, but the indicator below is still
        // cleared.
        if (viewModel.isConnected()) {
            viewModel.loadPreviousMessages(true)
            viewModel.subscribeToChannel()
        }
        // This runs on both branches and re-enables the retry button in ChatUnavailableScreen.
        loadingState.value = false
    }
}
