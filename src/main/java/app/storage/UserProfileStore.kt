/*
 * Exposes the private "userProfile" preferences, which are opened lazily on first access.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences

class UserProfileStore(
  context: Context,
) {
  val prefs: SharedPreferences by lazy { context.getSharedPreferences("userProfile", Context.MODE_PRIVATE) }
}
