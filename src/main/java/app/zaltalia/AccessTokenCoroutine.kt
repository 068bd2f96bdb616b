/*
 * Fetches an access token on the IO dispatcher and stores it. After the init check, the connection
 * gets the app id and secret with POST and form-encoded settings, then receives a body built from
 * the extra and user parameters. A successful response's message is the token, saved encrypted
 * with the app id and secret; otherwise nothing is saved and the result is an empty string.
 */
package app.zaltalia

import com.garlerex.connector.sdk.exception.InitializationException
import com.garlerex.connector.sdk.network.Connection
import com.garlerex.connector.sdk.network.CoreNetworkClient
import com.garlerex.connector.sdk.network.Http
import connector.HealthConnector
import crypto.encrypt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import security.EncryptionKeys
import tokenstore.TokenStore
import java.net.URLEncoder
import java.util.HashMap

internal suspend fun HealthConnector.accessTokenCoroutine(): String {
    return withContext(Dispatchers.IO) {
        // Fails before any network work when the connector is not initialized.
        if (!HealthConnector.isInitialized) throw InitializationException()
        val connection = Connection(CoreNetworkClient(context).a)
        val userParam = userParameter
        val extraParam = extraParameter
        connection.g(
            CoreNetworkClient.a(0.toChar(), 14, 3).intern(),
            CoreNetworkClient.a(47275.toChar(), 17, 11).intern(),
            Http.Method.POST,
            Http.HeaderValue.URL_FORM_ENCODED,
            appId,
            appSecret,
        )

        // Null or empty parameters are skipped, so with neither set the body is an empty string.
        val params = HashMap<String, String>()

        if (extraParam != null && extraParam != "") params.put(
            CoreNetworkClient.a(0.toChar(), 28, 8).intern(),
            extraParam
        )
        if (userParam != null && userParam != "") params.put(
            CoreNetworkClient.a(16101.toChar(), 36, 13).intern(),
            userParam
        )
        val sb = StringBuilder()
        if (!params.isEmpty()) {
            for ((key, value) in params) {
                // Each pair is prefixed with '&'. For example, pairs a=1 and b=2 give "&a=1&b=2",
                // and the leading '&' is then dropped. Pair order follows HashMap iteration.
                sb.append('&').append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"))
            }
            sb.deleteCharAt(0)
        }
        val postParams = sb.toString()

        val response = connection.h(postParams)
        val accessToken =
            if (response != null && response.success) response.message
            else null

        if (accessToken != null) {
            // Persist "token:appId:appSecret" encrypted in the token store's preferences
            with(TokenStore(context)) {
                hashed = "$accessToken:$appId:$appSecret"
                val editor = preferences.edit()
                editor.putString(key, hashed?.let { encrypt(it, EncryptionKeys.current()) }).apply()
            }
        }
        accessToken ?: ""
    }
}
