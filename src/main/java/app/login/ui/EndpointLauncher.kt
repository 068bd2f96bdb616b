/*
 * Reads the stored API endpoint and opens the endpoint dialog, handing it a saver that writes the
 * choice back to the same store.
 */
package app.login.ui

import android.content.Context
import app.debug.showApiEndpointDialog
import app.storage.DebugPrefs

class EndpointLauncher(
    private val endpointStore: DebugPrefs,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val endpoint = endpointStore.getApiEndpoint()
        showApiEndpointDialog(context, endpoint, EndpointSaver(endpointStore))
    }
}
