package tokenstore

import android.content.Context
import android.content.SharedPreferences
import connector.ConnectorContext

/**
 * Where the connector keeps "token:appId:appSecret", encrypted, under [key].
 */
class TokenStore(context: Context) {
    init {
        ConnectorContext.set(context)
    }

    val preferences: SharedPreferences = ConnectorContext.preferences()
    val key: String = "token"
    var hashed: String? = null
}
