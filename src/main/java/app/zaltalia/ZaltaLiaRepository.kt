package app.zaltalia

import app.connector.CoreConnector
import app.di.requestWithExceptionCheck
import app.di.unwrapOrThrow
import app.patient.repositories.UserRepository
import connector.model.ConnectorUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ZaltaLiaRepository : KoinComponent {
    private val api: UserRepository by inject()
    private val localStore: ZaltaLiaStore by inject()

    @JvmName("localStore")
    fun getLocalStore() = localStore

    suspend fun fetchAccessToken() = api.api.getAccessToken().unwrapOrThrow()

    suspend fun fetchActivities() = api.api.getActivities().unwrapOrThrow()

    /** The connector's token for this patient (asked of the connector server). */
    fun getAccessToken(connector: CoreConnector): Flow<String> = flow { emit(connector.accessTokenCoroutine()) }

    /** The connector's user, with the sources it has connected; null when it can't be read. */
    fun getUserInfo(connector: CoreConnector): Flow<List<ConnectorUser>?> = flow { emit(GetUserRunner(connector)()) }

    /** The sources a patient can connect. */
    fun getSources(): Flow<List<GarlerexSource>> = flow { emit(SportsProviders.providers) }

    /**
     * The connector's address and the patient's id there, from the profile. The tree holds no
     * connector address, so the first value is empty.
     */
    fun getPartnerUserUuid(): Flow<Pair<String, String>> = flow {
        requestWithExceptionCheck {
            val profile = api.api.getProfile().unwrapOrThrow()
            emit("" to profile.thriveIntegrationResponse?.partnerUserUuid.orEmpty())
        }
    }
}
