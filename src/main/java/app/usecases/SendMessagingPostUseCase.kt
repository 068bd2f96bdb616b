/*
 * Hands a messaging post to the messaging repository and returns that repository's flow, moved
 * onto the IO dispatcher.
 */
package app.usecases

import app.patient.repositories.MessagingRepository
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class SendMessagingPostUseCase : KoinComponent {
    private val chatServiceLazy: Lazy<MessagingRepository> = lazy { get() }
    private val chatService by chatServiceLazy

    fun sendMessage(messagingPost: MessagingPost): Flow<Unit> =
        chatService.deleteLocalMessage(messagingPost).flowOn(Dispatchers.IO)
}
