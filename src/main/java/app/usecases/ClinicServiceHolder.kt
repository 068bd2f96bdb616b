/*
 * Holds a UserRepository that Koin resolves lazily the first time service is read.
 */
package app.usecases

import app.patient.repositories.UserRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ClinicServiceHolder : KoinComponent {
    val service: UserRepository by inject()
}
