/*
 * Lazily resolves an AuthRepository from Koin the first time koinLazy is read.
 */
package app.dashboard.more

import app.patient.repositories.AuthRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class KoinHost : KoinComponent {
    val koinLazy: AuthRepository by inject()
}
