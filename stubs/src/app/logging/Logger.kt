// Stands in for the app's Datadog-backed logger (Datadog SDK v1 is not served by Maven Central):
// the members LoggerConfig and its callers on the network paths use, written to android.util.Log.
package app.logging

import android.util.Log

class Logger private constructor(private val tag: String) {
    /**
     * Attributes and tags are only stored here and never reach the android.util.Log lines, whereas
     * a Datadog logger attaches both to each entry it sends.
     */
    val attributes = java.util.concurrent.ConcurrentHashMap<String, Any>()
    private val tags = java.util.concurrent.CopyOnWriteArraySet<String>()

    class Builder {
        var variantName: String = ""
        var serviceName: String = ""
        var useCustomEndpoint: Boolean = false
        var tracingEnabled: Boolean = false
        var logsEnabled: Boolean = true
        var rumEnabled: Boolean = false

        fun build(): Logger = Logger(serviceName.ifEmpty { "app" })
    }

    fun putAttribute(key: String, value: Any?) {
        if (value == null) attributes.remove(key) else attributes[key] = value
    }

    fun addAttribute(key: String, value: Any?) = putAttribute(key, value)

    fun addTag(key: String, value: String) {
        tags.add("$key:$value")
    }

    fun logEvent(name: String, message: String) {
        Log.i(tag, "$name: $message")
    }

    fun log(name: String, message: String) = logEvent(name, message)

    fun logInfo(message: String) {
        Log.i(tag, message)
    }

    fun logError(message: String, exception: Throwable? = null) {
        Log.e(tag, message, exception)
    }

    fun warn(message: String) {
        Log.w(tag, message)
    }

    fun logWarn(message: String, cause: Throwable? = null) {
        Log.w(tag, message, cause)
    }

    fun logException(message: String, exception: Throwable) {
        Log.e(tag, message, exception)
    }
}
