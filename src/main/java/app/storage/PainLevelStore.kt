/*
 * Gives access to the private "painLevelPrefs" preferences and to a Moshi adapter that converts
 * lists of PainLevel to and from JSON.
 */
package app.storage

import android.content.Context
import app.exercise4.PainLevel
import app.json.PainLevelAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.koin.core.component.KoinComponent

class PainLevelStore(
  context: Context,
) : KoinComponent {
  val prefs by lazy { context.getSharedPreferences("painLevelPrefs", Context.MODE_PRIVATE) }
  /**
   * The adapter is built once, when the store is constructed.
   */
  val painLevelAdapter: JsonAdapter<List<PainLevel>> =
    Moshi.Builder()
      .add(PainLevelAdapter())
      .build()
      .adapter<List<PainLevel>>(Types.newParameterizedType(List::class.java, PainLevel::class.java))
}
