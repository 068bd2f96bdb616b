/*
 * Holds a MessagingRepository that Koin resolves lazily the first time service is read.
 */
package app.usecases

import app.patient.repositories.MessagingRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ActivitiesServiceHolder : KoinComponent {
    val service: MessagingRepository by inject()
}
