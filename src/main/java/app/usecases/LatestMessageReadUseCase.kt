/*
 * Reads the timestamp of the last read chat message from the chat session's preferences.
 */
package app.usecases

import app.patient.repositories.MessagingRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class LatestMessageReadUseCase : KoinComponent {
    val chatServiceLazy: Lazy<MessagingRepository> = lazy { get() }
    private val chatService by chatServiceLazy

    val latestMessageRead: Long
        get() = chatService.chatSession.value.prefs.getLong("LATEST_MESSAGE_READ", 0L)
}
