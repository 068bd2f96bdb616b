package connector

import android.content.Context
import com.garlerex.connector.sdk.exception.NoCredentialsException
import crypto.decrypt
import security.EncryptionKeys
import tokenstore.TokenStore

/**
 * The credentials the connector server knows this app and patient by (the tree's lj.a_2), read
 * from the token store: the app's id and secret and the patient's token. Throws
 * NoCredentialsException while no token is stored.
 */
class ConnectorCredentials(context: Context) {
    private val parts: List<String> = TokenStore(context).let { store ->
        store.preferences.getString(store.key, null)?.let { decrypt(it, EncryptionKeys.current()).split(':') }
    } ?: throw NoCredentialsException()

    val accessToken: String get() = parts[0]
    val userId: String get() = parts[1]
    val secret: String get() = parts[2]
}
