/*
 * Callback that, when invoked, launches RetrySendRequest for the held post in the view model's
 * coroutine scope, so invoke returns without waiting for the send.
 */
package messaging

import app.messaging.MessagingViewModel
import app.messaging.RetrySendRequest
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost
import kotlinx.coroutines.launch

class SubmitMessageAction(
    val viewModel: MessagingViewModel,
    val messagingPost: MessagingPost
) : Function0<Unit> {
    override fun invoke() {
        viewModel.scope.launch {
            RetrySendRequest(
                viewModel,
                messagingPost
            ).invoke()
        }
    }
}
