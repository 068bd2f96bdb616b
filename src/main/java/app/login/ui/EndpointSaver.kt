/*
 * Function object that stores a given API endpoint in the DebugPrefs it was constructed with.
 */
package app.login.ui

import com.valnetro.android.patient.io.network.ApiEndpoint
import app.storage.DebugPrefs

class EndpointSaver(
    private val endpointStore: DebugPrefs
) : (ApiEndpoint) -> Unit {
    override fun invoke(endpoint: ApiEndpoint) {
        endpointStore.setApiEndpoint(endpoint)
    }
}
