/*
 * Holds a MessagingRepository resolved from Koin once, on first access, and shared with later
 * callers.
 */
package app.usecases

import app.patient.repositories.MessagingRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ChatServiceHolder : KoinComponent {
    val lazyService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { get<MessagingRepository>() }
}
