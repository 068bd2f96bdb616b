/*
 * Persists a session key in SharedPreferences after encrypting it with AES/CBC. setSessionKey
 * saves a Base64 form of the given key as a seed, derives a 16-byte AES key from the seed's UTF-8
 * bytes and stores the Base64 ciphertext. getSessionKey reverses these steps using the stored
 * seed. preferences must be assigned first; until then every method returns early, and
 * getSessionKey returns "".
 */
package com.sendbird.android

import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Base64
import logging.Logger
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object SessionKeyStore {
    lateinit var preferences: SharedPreferences

    @JvmStatic
    fun clearPreferences() {
        if (!this::preferences.isInitialized) return
        preferences.edit().clear().apply()
    }

    /**
     * Returns "" when preferences are unset, the seed is missing, or decryption throws. An empty
     * stored session key is returned as is.
     */
    @JvmStatic
    fun getSessionKey(): String? {
        if (!this::preferences.isInitialized) return ""

        val seedIv = preferences.getString("PREFERENCE_KEY_SEED", "")
        if (!TextUtils.isEmpty(seedIv)) {
            try {
                var sessionKey: String? =
                    preferences.getString("PREFERENCE_KEY_SESSION_KEY", "")
                if (sessionKey != null && !TextUtils.isEmpty(sessionKey)) {
                    var key: SecretKeySpec? = null
                    if (seedIv != null && !TextUtils.isEmpty(seedIv)) {
                        // Takes the first 16 bytes of the seed and zero-pads shorter seeds; for
                        // example, a 12-byte seed leaves the last 4 bytes at zero.
                        val keyBytes = ByteArray(16)
                        val b = seedIv.toByteArray(Charsets.UTF_8)
                        val len = b.size
                        System.arraycopy(b, 0, keyBytes, 0, if (keyBytes.size > len) len else keyBytes.size)
                        key = SecretKeySpec(keyBytes, "AES")
                    }
                    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                    cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(CryptoConstants.iv))
                    sessionKey = String(
                        cipher.doFinal(
                            android.util.Base64.decode(
                                sessionKey,
                                android.util.Base64.NO_WRAP
                            )
                        ), Charsets.UTF_8
                    )
                }

                return sessionKey
            } catch (e: java.lang.Exception) {
                Logger.error(e)
            }
        }
        return ""
    }

    /**
     * Does nothing for an empty key or unset preferences. The seed is saved before encrypting so
     * that getSessionKey can rebuild the same AES key. A null or empty sessionKey is stored as
     * given, without encryption. If encryption throws, the new seed stays saved alongside the
     * previous stored session key.
     */
    @JvmStatic
    fun setSessionKey(key: String, sessionKey: String?) {
        if (TextUtils.isEmpty(key)) return
        if (!this::preferences.isInitialized) return
        try {
            val seedIv = saveSeed(key)
            var encodedKey = sessionKey
            if (!TextUtils.isEmpty(sessionKey)) {
                var key: SecretKeySpec? = null
                if (!TextUtils.isEmpty(seedIv)) {
                    val keyBytes = ByteArray(16)
                    val b = seedIv.toByteArray(Charsets.UTF_8)
                    val len = b.size
                    System.arraycopy(b, 0, keyBytes, 0, if (keyBytes.size > len) len else keyBytes.size)
                    key = SecretKeySpec(keyBytes, "AES")
                }
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(CryptoConstants.iv))
                encodedKey = android.util.Base64.encodeToString(
                    cipher.doFinal(
                        sessionKey!!.toByteArray(
                            Charsets.UTF_8
                        )
                    ), android.util.Base64.NO_WRAP
                )
            }
            preferences.edit().putString("PREFERENCE_KEY_SESSION_KEY", encodedKey).apply()
        } catch (e: java.lang.Exception) {
            Logger.error(e)
        }
    }

    /**
     * Returns the NO_WRAP Base64 of the string's UTF-8 bytes and stores it as the seed when
     * preferences are set.
     */
    private fun saveSeed(s: String): String =
        Base64.encodeToString(s.toByteArray(Charsets.UTF_8), Base64.NO_WRAP).apply {
            if (this@SessionKeyStore::preferences.isInitialized) {
                preferences.edit().putString("PREFERENCE_KEY_SEED", this).apply()
            }
        }
}
