package com.garlerex.connector.sdk.network

import android.content.Context
import com.garlerex.connector.sdk.model.Response
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.net.ssl.HttpsURLConnection

/**
 * One request to the connector server: prepareRequest (also g) opens it, with the app's id and
 * secret as headers; callers may add headers through [connection]; sendRequest (also h) sends the
 * body and reads the answer. A successful answer's text is the response's message.
 */
open class Connection(val context: Context) {

    /** The request's headers; set by prepareRequest. */
    @JvmField
    var connection: HttpsURLConnection? = null

    @JvmField
    var responseCode: Int = 0

    private var open: HttpURLConnection? = null

    init {
        instance = this
    }

    fun prepareRequest(base: String, path: String, method: Http.Method, headerValue: Http.HeaderValue, appId: String, appSecret: String) {
        val http = URL(Http.baseUrl() + base + path).openConnection() as HttpURLConnection
        http.requestMethod = method.name
        http.setRequestProperty("Content-Type", headerValue.value)
        http.setRequestProperty("appId", appId)
        http.setRequestProperty("appSecret", appSecret)
        open = http
        connection = http as? HttpsURLConnection ?: HeaderConnection(http)
    }

    fun g(base: String, path: String, method: Http.Method, headerValue: Http.HeaderValue, appId: String, appSecret: String) =
        prepareRequest(base, path, method, headerValue, appId, appSecret)

    fun sendRequest(body: String?): Response {
        val http = open ?: return Response(false, "no request prepared")
        return try {
            if (body != null && http.requestMethod != "GET") {
                http.doOutput = true
                http.outputStream.use { it.write(body.toByteArray()) }
            }
            responseCode = http.responseCode
            val ok = responseCode in 200..299
            val text = (if (ok) http.inputStream else http.errorStream)?.bufferedReader()?.use { it.readText() }
            Response(ok, text, null, responseCode)
        } catch (e: Exception) {
            Response(false, e.message, null, null)
        } finally {
            http.disconnect()
        }
    }

    fun h(body: String?): Response = sendRequest(body)

    fun formatDate(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(date)

    /** The zone's offset from UTC on that day, in minutes. */
    fun getTimezoneOffset(date: Date): Int = TimeZone.getDefault().getOffset(date.time) / 60000

    /**
     * Lets callers set headers the same way on a plain http connection (the back-end stand-in)
     * as on an https one: headers go to the open connection.
     */
    private class HeaderConnection(private val http: HttpURLConnection) : HttpsURLConnection(http.url) {
        override fun setRequestProperty(key: String?, value: String?) = http.setRequestProperty(key, value)
        override fun getCipherSuite(): String? = null
        override fun getLocalCertificates() = null
        override fun getServerCertificates() = emptyArray<java.security.cert.Certificate>()
        override fun connect() = http.connect()
        override fun disconnect() = http.disconnect()
        override fun usingProxy() = http.usingProxy()
    }

    companion object {
        @JvmStatic
        var instance: Connection? = null
    }
}
