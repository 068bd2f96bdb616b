/*
 * Fetches the signed-in user's profile as a cold flow: each collection calls the remote profile
 * endpoint, stores the returned casparId in preferences, then emits the mapped profile. Work runs
 * on the IO dispatcher. Dependencies come lazily from Koin, and the local profile store is exposed
 * separately.
 */
package app.usecases

import app.di.requestWithExceptionCheck
import app.di.unwrapOrThrow
import app.patient.repositories.UserRepository
import app.storage.AuthTokenStore
import app.storage.UserProfileStore
import app.storage.VisitedUsersStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetProfileUseCase : KoinComponent {

    private val api: Lazy<UserRepository> = inject()
    private val preferences: Lazy<AuthTokenStore> = inject()
    val cache: Lazy<VisitedUsersStore> = inject()
    private val repository : Lazy<UserProfileStore> = inject()

    /**
     * flowOn(Dispatchers.IO) moves the upstream block, both the network call and the preference
     * write, off the collector's dispatcher. Being a cold flow, every new collector triggers a
     * fresh request.
     */
    fun getProfile() = flow{
        requestWithExceptionCheck {
            val dto = api.value.api.getProfile().unwrapOrThrow()
            val casparId = dto.casparId
            // The id is written before emit, so a collector reacting to the profile can already
            // read it. apply() only queues the disk write.
            preferences.value.prefs.edit().putString("CURRENT_CASPAR_ID", casparId).apply()
            emit(dto.toProfile())
        }
    }.flowOn(Dispatchers.IO)

    fun getRepository() = repository.value
}
