package app.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent

/**
 * This class is a network interceptor that automatically adds a User-Agent header to all outgoing HTTP requests.
 *
 * Core functionality:
 *
 * 1. Identifies App Version: Sets a custom User-Agent string that includes the app version and build number
 * 2. Header Injection: Intercepts network requests and sets the User-Agent header
 *
 * It implements KoinComponent.
 *
 * When invoked?
 *
 * The interceptor's intercept() method is called automatically with every network request
 *
 * It adds the User-Agent header to the request before the request is sent to the server
 */
class UserAgentInterceptor : Interceptor, KoinComponent {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()
            .header("User-Agent", "Patient-Android/3.7.13 (330)")

        // Method and body are passed through unchanged, so only the headers differ from the
        // original.
        val request = requestBuilder.method(original.method, original.body).build()
        return chain.proceed(request)
    }
}
