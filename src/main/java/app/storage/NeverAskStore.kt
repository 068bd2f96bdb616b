package app.storage

import android.content.Context
import android.content.SharedPreferences
import java.time.LocalDateTime
import org.koin.core.component.KoinComponent

class NeverAskStore(
  context: Context,
) : KoinComponent {
  val lastRequestedPrefs: SharedPreferences by lazy { context.getSharedPreferences("lastRequestedTime", Context.MODE_PRIVATE) }
  val neverAskPrefs: SharedPreferences by lazy { context.getSharedPreferences("isNeverAsk", Context.MODE_PRIVATE) }

  /**
   * The flag is keyed by uuid alone, in a file separate from the last-requested times.
   */
  fun setNeverAsk(uuid: String) {
    neverAskPrefs.edit()
      .putBoolean(uuid, true)
      .apply()
  }

  /**
   * Stores now as the last time the review was asked for uuid; showReviewPrompt waits two weeks
   * from it.
   */
  fun saveRequestDate(uuid: String) {
    lastRequestedPrefs.edit()
      .putString(uuid, LocalDateTime.now().toString())
      .apply()
  }
}
