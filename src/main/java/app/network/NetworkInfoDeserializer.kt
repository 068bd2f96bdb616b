/*
 * Turns a JSON string into a NetworkInfo via NetworkInfo.fromJson, logging failures through the
 * injected logger instead of throwing, so callers receive null for bad input.
 */
package app.network

import app.logging.Logger2
import app.serialization.Deserializer
import com.datadog.android.core.model.NetworkInfo
import com.google.gson.JsonParseException
import java.util.Locale

class NetworkInfoDeserializer(val internalLogger: Logger2) : Deserializer<NetworkInfo> {
  override fun deserialize(serialized: String): NetworkInfo? {
    var result: NetworkInfo? = null
    try {
      // Only JsonParseException and IllegalStateException are caught; each logs the raw input,
      // formatted with Locale.US, and leaves result null, while other exceptions propagate.
      result = NetworkInfo.fromJson(serialized)
    } catch (e: JsonParseException) {
      internalLogger.logError(
        String.format(
          Locale.US,
          "Error while trying to deserialize the " +
            "serialized NetworkInfo: %s",
          serialized
        ),
        e
      )
    } catch (e: IllegalStateException) {
      internalLogger.logError(
        String.format(
          Locale.US,
          "Error while trying to deserialize the " +
            "serialized NetworkInfo: %s",
          serialized
        ),
        e
      )
    }
    return result
  }
}
