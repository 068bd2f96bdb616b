// Stands in for the health-data connector's server (the Garlerex connector the app's wearables
// screen and background sync talk to), which can't be had here. BackendStandIn serves it under
// "/connector/" on the same local server; its state (users by token, connected sources) is seeded
// from the "connector" part of stubs/data/backend-seed.json and kept in memory.
// Calls: POST v5/userInformation (form authenticationToken) → the user with its connected sources;
// GET v5/dataSourceDirectConnection / v5/dataSourceDirectRevoke (authenticationToken, dataSource,
// redirect_uri) → connects / disconnects the source and redirects to redirect_uri; PUT
// v5/dailyDynamicValuesInternal and v5/dynamicEpochValues (header authenticationToken, JSON body)
// and POST / DELETE v5/sdkDataSource (form) → kept in `uploads`. Calls need the app's appId/appSecret headers
// (pages excepted) and a known token. The token call itself is not served: its path and parameter
// names are hidden in the app (see README).
package backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.net.URLDecoder
import java.time.Instant
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class ConnectorStandIn(seed: Map<*, *>?) {
    private val json: JsonAdapter<Any> = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()

    @Suppress("UNCHECKED_CAST")
    private val users: List<MutableMap<String, Any?>> = (seed?.get("users") as? List<MutableMap<String, Any?>>).orEmpty()

    /** What the app uploaded, e.g. "PUT v5/dailyDynamicValuesInternal" → body, in order. */
    val uploads = mutableListOf<Pair<String, String>>()

    fun handle(method: String, path: List<String>, request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val call = path.joinToString("/")
        val body = request.body.readUtf8()
        return when ("$method $call") {
            "GET v5/dataSourceDirectConnection", "GET v5/dataSourceDirectRevoke" -> {
                val user = user(url.queryParameter("authenticationToken")) ?: return status(401, "unknown token")
                val source = url.queryParameter("dataSource")?.toIntOrNull() ?: return status(400, "no dataSource")
                val sources = connected(user)
                sources.removeAll { (it["dataSource"] as Number).toInt() == source }
                if (call.endsWith("Connection")) sources += mutableMapOf("dataSource" to source, "connectedAt" to Instant.now().toString())
                MockResponse().setResponseCode(302).setHeader("Location", url.queryParameter("redirect_uri") ?: "about:blank")
            }
            else -> {
                if (request.getHeader("appId").isNullOrEmpty() || request.getHeader("appSecret").isNullOrEmpty()) return status(401, "no app credentials")
                val token = request.getHeader("authenticationToken") ?: form(body)["authenticationToken"]
                val user = user(token) ?: return status(401, "unknown token")
                when ("$method $call") {
                    "POST v5/userInformation" -> ok(listOf(mapOf(
                        "authenticationToken" to user["token"], "partnerUserID" to user["partner_user_uuid"], "connectedSources" to connected(user),
                    )))
                    "PUT v5/dailyDynamicValuesInternal", "PUT v5/dynamicEpochValues", "POST v5/sdkDataSource", "DELETE v5/sdkDataSource" -> {
                        synchronized(uploads) { uploads += "$method $call" to body }
                        ok(mapOf("success" to true))
                    }
                    else -> status(404, "no such connector call: $method $call")
                }
            }
        }
    }

    private fun user(token: String?) = users.find { token != null && it["token"] == token }

    @Suppress("UNCHECKED_CAST")
    private fun connected(user: MutableMap<String, Any?>): MutableList<MutableMap<String, Any?>> =
        user.getOrPut("connected_sources") { mutableListOf<MutableMap<String, Any?>>() } as MutableList<MutableMap<String, Any?>>

    private fun ok(body: Any) = MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody(json.toJson(body))

    private fun status(code: Int, message: String) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json").setBody(json.toJson(mapOf("error" to message)))

    private fun form(body: String): Map<String, String> = body.split('&').filter { it.contains('=') }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
}
