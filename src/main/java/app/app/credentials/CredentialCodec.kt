package app.credentials

import android.content.Context
import connector.ConnectorContext

/**
 * The connector's preferences (those of ConnectorContext), read and written by key; the
 * connector's stores set the context first (initTables).
 */
object CredentialCodec {
    val shared: CredentialCodec get() = this

    @JvmStatic
    fun initTables(context: Context) = ConnectorContext.set(context)

    fun get(key: String, default: Long): Long = ConnectorContext.preferences().getLong(key, default)

    fun putLong(key: String, value: Long) = ConnectorContext.preferences().edit().putLong(key, value).apply()
}
