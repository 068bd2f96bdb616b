package app.network.interceptors

import app.navigation.NavigationUtil
import app.network.annotations.LanguageTag
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import retrofit2.Invocation

/**
 * This class automatically adds the "lang" query parameter to HTTP requests when they are tagged with the @LanguageTag annotation.
 *
 * How it works:
 *
 * 1. Annotation Detection: Checks if a request method has the @LanguageTag annotation with value "tag_language"
 * 2. Parameter Injection: If the annotation is found, adds a lang query parameter to the request URL using NavigationUtil.currentLanguage()
 * 3. Request Modification: Returns the modified OkHttp request with the language parameter appended to the URL
 *
 * It does implement KoinComponent.
 *
 * Usage Example
 *
 * You can use it on API methods like this:
 *
 * @LanguageTag("tag_language")
 * @GET("some-endpoint")
 * suspend fun getData(): SomeResponse
 * This ensures every request to this endpoint automatically includes the current language setting for localized responses.
 */
class LanguageInterceptor : Interceptor, KoinComponent {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var url = request.url

        // Retrofit attaches the Invocation tag. Requests built elsewhere have none and keep their
        // URL.
        val invocation = request.tag(Invocation::class.java)
        invocation?.let {
            val tag = it.method().getAnnotation(LanguageTag::class.java)
            // The annotation alone is not enough; its value must be exactly "tag_language".
            if (tag != null && tag.value == "tag_language") {
                url = request.url.newBuilder().apply {
                    // addQueryParameter appends, so an existing lang parameter is kept alongside
                    // the new one.
                    addQueryParameter("lang", NavigationUtil.currentLanguage())
                }.build()
            }
        }

        // The request is rebuilt even when the URL is unchanged.
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
