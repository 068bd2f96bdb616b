package app.credentials

import android.content.Context
import config.ConfigStrings
import connector.ConnectorContext

/**
 * The connector's plain preferences (flags such as "GarlerexConnectorPrefGFit", dates, versions),
 * kept with the connector's other preferences. Callers reach it as getInstance(), INSTANCE,
 * instance or shared, and read/write through several names for the same two operations.
 */
object CredentialCodec {
    @JvmField
    val instance: CredentialCodec = this

    @JvmField
    val shared: CredentialCodec = this

    /** The payload of the hidden credential table; the tree keeps none. */
    @JvmField
    val payload: ByteArray = ByteArray(0)

    @JvmStatic
    fun getInstance(): CredentialCodec = this

    private var ready = false

    fun init(context: Context) {
        ConnectorContext.set(context)
        ready = true
    }

    fun isUninitialized(): Boolean = !ready

    @JvmStatic
    fun initTables(context: Context) {
        init(context)
        ConfigStrings.context = ConnectorContext.context
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, default: T): T = (ConnectorContext.preferences().all[key] as? T) ?: default

    fun put(key: String, value: Any?) {
        val editor = ConnectorContext.preferences().edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun getBoolean(key: String, default: Boolean): Boolean = get(key, default)

    fun putBoolean(key: String, value: Boolean) = put(key, value)

    fun putLong(key: String, value: Long) = put(key, value)

    fun setPreference(key: String, value: Any?) = put(key, value)

    @JvmStatic
    fun read(key: String, default: Boolean): Boolean = get(key, default)

    @JvmStatic
    fun write(key: String, value: Any?) = put(key, value)
}
