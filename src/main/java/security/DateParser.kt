package security

import javax.crypto.SecretKey

/** Encrypts and decrypts the stored credential (AES-GCM, as the connector's token store). */
object DateParser {
    @JvmStatic
    fun encrypt(text: String, key: SecretKey): String = crypto.encrypt(text, key)

    @JvmStatic
    fun decrypt(text: String, key: SecretKey): String = crypto.decrypt(text, key)
}
