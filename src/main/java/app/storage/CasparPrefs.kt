/*
 * Holds exercise settings in the private "caspar" preferences: the recording flags and the chosen
 * exercise speed.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import com.valnetro.android.patient.features.therapy.exercise.ExerciseSpeed
import org.koin.core.component.KoinComponent

class CasparPrefs(
  context: Context,
) : KoinComponent {
  val prefs: SharedPreferences by lazy { context.getSharedPreferences("caspar", Context.MODE_PRIVATE) }

  fun clearRecordingSettings() {
    // Removing both keys makes isRecordEnabled return false again.
    prefs.edit()
      .remove("MIRROR_ENABLED")
      .remove("RECORD_ENABLED")
      .apply()
  }

  fun getExerciseSpeed(): ExerciseSpeed {
    // If no speed is stored, Fast is used. A stored name that matches no ExerciseSpeed constant
    // makes valueOf throw IllegalArgumentException.
    val speed = prefs.getString("EXERCISE_SPEED", ExerciseSpeed.Fast.name) ?: ExerciseSpeed.Fast.name
    return ExerciseSpeed.valueOf(speed)
  }

  fun isRecordEnabled(): Boolean {
    return prefs.getBoolean("RECORD_ENABLED", false)
  }
}
