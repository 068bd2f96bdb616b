package app.network.annotations

/**
 * Marks an API method whose request gets the app language as "lang" query parameter
 * (LanguageInterceptor acts on the value "tag_language").
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class LanguageTag(val value: String)
