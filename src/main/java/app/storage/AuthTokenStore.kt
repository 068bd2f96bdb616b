/*
 * Keeps the auth and refresh tokens in Koin-provided SharedPreferences, next to an absolute expiry
 * time.
 */
package app.storage

import android.content.SharedPreferences
import java.time.ZonedDateTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class AuthTokenStore : KoinComponent {
  val prefs: SharedPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<SharedPreferences>() }

  val authToken: String?
    get() = prefs.getString("auth_token", null)

  val refreshToken: String?
    get() = prefs.getString("refresh_token", null)

  fun saveTokens(
    authToken: String,
    expiresIn: Long,
    refreshToken: String,
  ) {
    // expiresIn is in seconds and is stored as epoch milliseconds, so 3600 stores the instant one
    // hour from now. All three keys go in one edit, which is applied asynchronously.
    prefs.edit()
      .putString("auth_token", authToken)
      .putLong("expiry_date_time", ZonedDateTime.now().plusSeconds(expiresIn).toInstant().toEpochMilli())
      .putString("refresh_token", refreshToken)
      .apply()
  }
}
