/*
 * Records, for each user and survey pair, when the survey was last requested. The pair is stored
 * under a key that joins uuid and surveyId.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import java.time.LocalDateTime
import java.time.format.DateTimeParseException
import org.koin.core.component.KoinComponent

class SurveyRequestStore(
  context: Context,
) : KoinComponent {
  val prefs: SharedPreferences by lazy { context.getSharedPreferences("lastSurveyRequestedTime", Context.MODE_PRIVATE) }

  // A survey may be shown again once 24 hours have passed since it was last requested
  fun shouldShowSurvey(
    uuid: String,
    surveyId: String,
  ): Boolean {
    // A pair that was never requested is shown at once.
    if (prefs.contains(buildKey(uuid, surveyId)).not()) {
      return true
    }
    val oldReminderTime =
      try {
        LocalDateTime.parse(prefs.getString(buildKey(uuid, surveyId), ""))
      } catch (e: DateTimeParseException) {
        // A stored time that cannot be parsed counts as now, so the check returns false.
        LocalDateTime.now()
      }

    val requestValidationTime = oldReminderTime.plusHours(24L)
    return LocalDateTime.now() >= requestValidationTime
  }

  /**
   * uuid "u1" and survey "s2" give the key "u1#s2".
   */
  fun buildKey(
    uuid: String,
    surveyId: String,
  ) = "$uuid#$surveyId"
}
