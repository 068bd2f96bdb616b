package environment

import javax.crypto.SecretKey
import security.EncryptionKeys

/** The key stored credentials are encrypted with: the connector's key. */
object AppEnvironment {
    @JvmStatic
    fun encryptionKey(): SecretKey = EncryptionKeys.current()
}
