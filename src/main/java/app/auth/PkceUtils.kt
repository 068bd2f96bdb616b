package app.auth

import com.auth0.android.jwt.JWT
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64

/**
 * Proof key for the token requests: a fresh random verifier goes with each request, and the id
 * token that comes back must carry its S256 challenge in the "code_challenge" claim.
 */
object PkceUtils {
    private val random = SecureRandom()

    /** 32 random bytes, base64url without padding (43 characters). */
    fun generateVerifier(): String {
        val bytes = ByteArray(32)
        random.nextBytes(bytes)
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    }

    /** BASE64URL(SHA-256(ASCII(verifier))), as in RFC 7636. */
    fun challenge(codeVerifier: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.US_ASCII))
        return Base64.getUrlEncoder().withoutPadding().encodeToString(digest)
    }

    /** False for an unreadable token or a challenge that does not belong to this verifier. */
    fun verifyIdToken(idToken: String, codeVerifier: String): Boolean {
        val claim = runCatching { JWT(idToken).getClaim("code_challenge").asString() }.getOrNull()
        return claim != null && claim == challenge(codeVerifier)
    }
}
