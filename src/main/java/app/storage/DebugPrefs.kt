/*
 * Stores debug choices in the private "debug" preferences: the ApiEndpoint to call and an optional
 * local base URL. Setting the endpoint saves it and then tells both named BaseUrlInterceptor
 * instances, "api" and "auth", to update their base URL. messagingScreen is an in-memory
 * observable that is not persisted.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import app.network.interceptors.BaseUrlInterceptor
import com.valnetro.android.patient.features.dashboard.more.debug.DebugMessagingScreen
import com.valnetro.android.patient.io.network.ApiEndpoint
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

class DebugPrefs(
  context: Context,
) : KoinComponent {
  val prefs: SharedPreferences by lazy { context.getSharedPreferences("debug", Context.MODE_PRIVATE) }
  private val apiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<BaseUrlInterceptor>(named("api")) }
  private val authService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<BaseUrlInterceptor>(named("auth")) }

  val messagingScreen = MutableLiveData<DebugMessagingScreen>()

  fun getApiEndpoint(): ApiEndpoint {
    // A missing value, including after setApiEndpoint(null) has removed the key, returns
    // Production. An unknown stored name makes valueOf throw.
    val endpointName = prefs.getString("API_ENDPOINT", null) ?: return ApiEndpoint.Production
    return ApiEndpoint.valueOf(endpointName)
  }

  fun setApiEndpoint(endpoint: ApiEndpoint?) {
    prefs.edit()
      .putString("API_ENDPOINT", endpoint?.name)
      .apply()
    // apply() updates the in-memory values at once, so the new endpoint can already be read when
    // the interceptors are updated.
    with(apiService) { updateBaseUrl() }
    with(authService) { updateBaseUrl() }
  }

  /**
   * Base URL (scheme, host, port) that ApiEndpoint.Local stands for, e.g. "http://localhost:8080";
   * unset means Local's own URLs. Set it before choosing Local with setApiEndpoint.
   */
  fun getLocalUrl(): String? = prefs.getString("LOCAL_URL", null)

  /**
   * Passing null removes the key, so getLocalUrl then returns null.
   */
  fun setLocalUrl(url: String?) {
    prefs.edit()
      .putString("LOCAL_URL", url)
      .apply()
  }
}
