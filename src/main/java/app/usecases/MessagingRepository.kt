/*
 * Exposes the messaging service's message lists as flows. Their upstream work runs on
 * Dispatchers.IO, while collectors keep their own context.
 */
package app.usecases

import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class MessagingRepository : KoinComponent {
    /**
     * Written fully qualified because it shares this class's simple name.
     */
    val service: app.patient.repositories.MessagingRepository by lazy(SYNCHRONIZED) { get() }

    /**
     * since is passed unchanged to getNextMessages.
     */
    fun getMessagesSince(since: Long): Flow<List<MessagingPost>> = service.getNextMessages(since).flowOn(Dispatchers.IO)

    fun getMessagesByFlag(flag: Boolean): Flow<List<MessagingPost>> = service.getPreviousMessages(flag).flowOn(Dispatchers.IO)
}
