/*
 * Sends chat messages through a MessagingRepository that Koin resolves once, on first use of
 * lazyService.
 */
package app.usecases

import app.patient.repositories.MessagingRepository
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ChatMessagePoster : KoinComponent {
    val lazyService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { get<MessagingRepository>() }

    /**
     * flowOn runs the upstream send on the IO dispatcher, so collecting on the main thread does
     * not block it.
     */
    fun postMessage(messagingPost: MessagingPost): Flow<MessagingPost> =
        lazyService.sendMessage(messagingPost).flowOn(Dispatchers.IO)
}
