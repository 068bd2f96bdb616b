package app.network

import android.content.Context
import com.datadog.android.core.model.NetworkInfo

/**
 * Provides the Datadog SDK [NetworkInfo] object.
 */
interface NetworkInfoProvider {
  fun initialize(context: Context)

  /**
   * Undoes initialize; the default provider treats both as no-ops.
   */
  fun release(context: Context)

  /**
   * @return the [NetworkInfo] object, if any
   */
  fun getNetworkInfo(): NetworkInfo?
}
