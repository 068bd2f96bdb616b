/*
 * Reads the stored messaging session values from the private "messaging" preferences as one
 * MessagingTokens object, and saves the push-notification token.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import com.valnetro.android.patient.io.network.responsemodels.messaging.MessagingTokens
import org.koin.core.component.KoinComponent

class MessagingStore(
  context: Context,
) : KoinComponent {
  val prefs: SharedPreferences by lazy { context.getSharedPreferences("messaging", Context.MODE_PRIVATE) }

  /**
   * Each absent key falls back to a default: empty strings, 0 for valid-since and false for both
   * flags. A store that was never filled gives empty tokens with messaging_enabled false.
   */
  fun getMessagingTokens() =
    MessagingTokens(
      prefs.getString("messaging_app_id", ""),
      prefs.getString("messaging_user_id", ""),
      prefs.getString("messaging_session_token", ""),
      prefs.getString("messaging_primary_group", ""),
      prefs.getLong("messaging_valid_since", 0),
      prefs.getBoolean("messaging_enabled", false),
      prefs.getBoolean("messaging_readonly", false),
    )

  fun setPushNotificationToken(pnToken: String) {
    prefs.edit()
      .putString("push_notification_token", pnToken)
      .apply()
  }
}
