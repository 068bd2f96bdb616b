package app.network.interceptors

import com.valnetro.android.patient.io.network.ApiEndpoint
import com.valnetro.android.patient.io.network.ServiceType
import app.storage.DebugPrefs
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * This class is responsible for intercepting network requests and modifying the base URL of outgoing
 * HTTP requests at runtime, if a user has set a debug API endpoint.
 *
 * Core functionality:
 * 1. Dynamic Base URL Switching: Changes the server URL based on the currently selected API endpoint (e.g., production
 *    vs debug/test servers)
 * 2. Debug Settings Integration: Uses DebugPrefs to determine which endpoint is currently active and retrieves the appropriate
 *    URL
 * 3. Service-Specific URLs: Works with the ServiceType parameter to get different base URLs for different service types
 * 4. Request Modification: Intercepts OkHttp requests and rebuilds them with the scheme and host
 *    based on current settings
 *
 * The updateBaseUrl() method re-reads the debug settings and has to be called whenever the API endpoint changes.
 */
class BaseUrlInterceptor(
    private val serviceType: ServiceType,
    apiEndpoint: ApiEndpoint,
    private val debugSettingsProvider: DebugPrefs
) : Interceptor {

    /**
     * Volatile so that an update from one thread is seen by requests running on OkHttp threads.
     */
    @Volatile
    private var baseUrl: HttpUrl? = null

    init {
        // A choice stored by an earlier run applies from the first request on.
        updateBaseUrl()
    }

    /**
     * baseUrl starts null, so requests keep their own URL until this runs.
     */
    fun updateBaseUrl() {
        // The override applies only while "API_ENDPOINT" is stored. Once it is removed, the next
        // call restores the original URLs.
        this.baseUrl = if (debugSettingsProvider.prefs.getString("API_ENDPOINT", null) != null) {
            val endpoint = debugSettingsProvider.getApiEndpoint()
            // Local may be moved to another host and port, which then serves both services.
            val localUrl = debugSettingsProvider.getLocalUrl()?.takeIf { endpoint == ApiEndpoint.Local }
            (localUrl ?: endpoint.getUrlForService(serviceType)).toHttpUrl()
        } else {
            null
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val baseUrl = this.baseUrl
        if (baseUrl == null) {
            return chain.proceed(chain.request())
        }

        // Only scheme, host and port are replaced. Path and query stay as in the original request.
        val urlBuilder = chain.request().url.newBuilder()
        urlBuilder.scheme(baseUrl.scheme)
        urlBuilder.host(baseUrl.host)
        urlBuilder.port(baseUrl.port)
        val newUrl = urlBuilder.build()

        val requestBuilder = chain.request().newBuilder().url(newUrl)
        return chain.proceed(requestBuilder.build())
    }
}
