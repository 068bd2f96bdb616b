/*
 * The messages route hands the fragment's two view models, the nav controller and its setScreenOn
 * callback to the chat screen.
 */
package app.messaging

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import messaging.TherapyChatScreen

@Composable
fun MessagesContent(fragment: MessagingFragment, owner: NavHostController) {

    TherapyChatScreen(
        fragment.viewModel,
        fragment.messagingViewModel,
        owner,
        fragment.setScreenOn
    )
}
