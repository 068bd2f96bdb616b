/*
 * Exposes messaging calls and local message deletion as cold flows, each performing its work only
 * when collected and then emitting a single result.
 */
package app.patient.repositories

import app.messaging.MessagingService
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost
import kotlinx.coroutines.flow.flow

internal class MessagingRepository(
    val messagingService: MessagingService,
    private val messageDao: Lazy<MessageDao>,
) {
    
    fun getPreviousMessages(includeLatestRead: Boolean) = flow { 
        emit(messagingService.retrievePreviousMessages(includeLatestRead).messages) 
    }
    
    fun getNextMessages(firstMessageId: Long) = flow { 
        emit(messagingService.retrieveNextMessages(firstMessageId).messages) 
    }
    
    fun deleteLocalMessage(messagingPost: MessagingPost) = flow {
        // The DAO is resolved on first use here, and the row is matched by localId.
        messageDao.value.deleteById(messagingPost.localId)
        emit(Unit)
    }

}

internal typealias MessageDao = app.storage.daos.PatientMessageDao
