package com.garlerex.connector.sdk.network

import app.storage.DebugPrefs
import com.valnetro.android.patient.io.network.ApiEndpoint
import java.security.GeneralSecurityException
import javax.crypto.SecretKey
import org.koin.core.context.GlobalContext

/**
 * HTTP vocabulary of the connector server, and where it is. The tree names no host for it; it is
 * reached beside the app's back end (under "connector/" of the host the app's endpoint choice
 * points at), where the back-end stand-in serves it.
 */
class Http {
    enum class Method { GET, POST, PUT, DELETE }

    enum class HeaderValue(val value: String) {
        URL_FORM_ENCODED("application/x-www-form-urlencoded"),
        APPLICATION_JSON("application/json"),
        TEXT_PLAIN("text/plain"),
    }

    companion object {
        /** e.g. "http://localhost:8080/connector/". */
        @JvmStatic
        fun baseUrl(): String {
            val debugPrefs = GlobalContext.getOrNull()?.getOrNull<DebugPrefs>()
            val endpoint = debugPrefs?.getApiEndpoint() ?: ApiEndpoint.Production
            val host = debugPrefs?.getLocalUrl()?.takeIf { endpoint == ApiEndpoint.Local } ?: endpoint.authApi
            return host.trimEnd('/') + "/connector/"
        }

        /**
         * The key bodies are encrypted with for the connector server. The tree keeps none, so
         * callers fall back to sending the plain body.
         */
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun getEncryptionKey(): SecretKey = throw GeneralSecurityException("no encryption key for the connector server")
    }
}
