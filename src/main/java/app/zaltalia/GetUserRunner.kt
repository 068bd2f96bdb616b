/*
 * Reads the stored credentials from the connector's context and passes the user id, secret and
 * access token to CoreNetworkClient.d. The resulting user list is returned. When no credentials
 * exist, it logs the exception under the CoreConnector class name and returns null.
 */
package app.zaltalia

import android.os.SystemClock
import app.connector.CoreConnector
import connector.ConnectorCredentials
import connector.model.ConnectorUser
import com.garlerex.connector.sdk.exception.NoCredentialsException
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.network.CoreNetworkClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUserRunner(
    private val repository: CoreConnector
) {
    /**
     * Runs on Dispatchers.IO, so reading the credentials and making the network call stay off the
     * caller's thread.
     */
    suspend operator fun invoke(): List<ConnectorUser>? = withContext(Dispatchers.IO) {
        val user: List<ConnectorUser>? = try {
            val credentials = ConnectorCredentials(repository.context)
            val userId = credentials.userId
            val secret = credentials.secret
            val accessToken = credentials.accessToken

            CoreNetworkClient(repository.context).d(userId, secret, accessToken)
        } catch (e: NoCredentialsException) {
            val tag = CoreConnector::class.java.simpleName
            val elapsedRealtime = SystemClock.elapsedRealtime()
            CoreConnector.decodeString("", 1 - elapsedRealtime.compareTo(0L)).intern()
            Logger.m(tag, e.message, e)
            null
        }
        // Updates the connector's static counter.
        CoreConnector.cycleState = (CoreConnector.cycleCount + 57) % 128

        user
    }
}
