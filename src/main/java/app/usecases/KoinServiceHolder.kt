/*
 * Holds a UserRepository that is resolved from Koin lazily and once, on first access, under
 * synchronization.
 */
package app.usecases

import app.patient.repositories.UserRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class KoinServiceHolder : KoinComponent {
    private val service: UserRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
}
