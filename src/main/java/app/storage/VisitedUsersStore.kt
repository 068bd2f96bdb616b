/*
 * Exposes the private "betterInVisitedUsers" preferences, which are opened lazily on first access.
 * The class adds no other logic.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import org.koin.core.component.KoinComponent

class VisitedUsersStore(
  context: Context,
) : KoinComponent {
  val prefs: SharedPreferences by lazy { context.getSharedPreferences("betterInVisitedUsers", Context.MODE_PRIVATE) }
}
