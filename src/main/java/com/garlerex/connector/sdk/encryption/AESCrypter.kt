package com.garlerex.connector.sdk.encryption

import java.security.GeneralSecurityException
import javax.crypto.SecretKey

/**
 * Encrypts a request body for the connector server (AES-GCM, Base64).
 */
class AESCrypter(private val key: SecretKey) {
    @Throws(GeneralSecurityException::class)
    fun encrypt(text: String): String = crypto.encrypt(text, key)
}
