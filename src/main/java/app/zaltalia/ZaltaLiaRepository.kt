package app.zaltalia

import app.di.unwrapOrThrow
import app.patient.repositories.UserRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ZaltaLiaRepository : KoinComponent {
    private val api: UserRepository by inject()
    private val localStore: SkipDialogCallback by inject()

    fun getLocalStore() = localStore

    suspend fun fetchAccessToken() = api.api.getAccessToken().unwrapOrThrow()

    suspend fun fetchActivities() = api.api.getActivities().unwrapOrThrow()
}
