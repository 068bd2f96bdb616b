/*
 * Handles an endpoint pick by first saving it in the activity's debug settings and only then
 * notifying its endpoint change handler.
 */
package app.debug

import com.valnetro.android.patient.features.dashboard.more.debug.DebugActivity
import com.valnetro.android.patient.io.network.ApiEndpoint

class ApiEndpointSelectedHandler(private val activity: DebugActivity) : (ApiEndpoint) -> Unit {
    override fun invoke(endpoint: ApiEndpoint) {
        activity.debugSettings.setApiEndpoint(endpoint)
        activity.endpointChangeHandler.onEndpointChanged()
    }
}
