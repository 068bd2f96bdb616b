package com.garlerex.connector.sdk.network

import android.content.Context
import connector.model.ConnectorUser
import connector.model.ConnectorUserSource
import java.net.URLEncoder
import org.json.JSONArray

/**
 * Calls on the connector server about the user: [d] reads the user with the sources connected.
 */
class CoreNetworkClient(context: Context) {

    /** The context requests are made in. */
    @JvmField
    val a: Context = context

    /** The user the token stands for, with its connected sources; null when the server refuses. */
    fun d(userId: String, secret: String, accessToken: String): List<ConnectorUser>? {
        val connection = Connection(a)
        connection.prepareRequest("v5/", "userInformation", Http.Method.POST, Http.HeaderValue.URL_FORM_ENCODED, userId, secret)
        val response = connection.sendRequest("authenticationToken=" + URLEncoder.encode(accessToken, "UTF-8"))
        if (!response.success) return null
        val users = JSONArray(response.message ?: "[]")
        return (0 until users.length()).map { i ->
            val user = users.getJSONObject(i)
            val sources = user.optJSONArray("connectedSources") ?: JSONArray()
            ConnectorUser(
                user.getString("authenticationToken"),
                user.optString("partnerUserID").takeIf { it.isNotEmpty() },
                (0 until sources.length()).map { j ->
                    val source = sources.getJSONObject(j)
                    ConnectorUserSource(source.getInt("dataSource"), source.optString("connectedAt").takeIf { it.isNotEmpty() })
                },
            )
        }
    }

    companion object {
        /**
         * Decoder of the obfuscated build's string table (paths and parameter names of the token
         * call). The tree keeps no table, so it decodes nothing.
         */
        @JvmStatic
        fun a(key: Char, offset: Int, length: Int): String = ""
    }
}
