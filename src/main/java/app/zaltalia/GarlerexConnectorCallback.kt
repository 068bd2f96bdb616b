/*
 * Forwards ConnectorCallback events to two lambdas. onRequestFinished and onRequestFailed pass the
 * error text to onError, with a fixed message in place of null, and onRequestFinishedWithFlag
 * calls onComplete.
 */
package app.zaltalia

import com.garlerex.connector.sdk.network.ConnectorCallback

class GarlerexConnectorCallback(
    private val onError: (String?) -> Unit,
    private val onComplete: () -> Unit,
) : ConnectorCallback() {
    override fun onRequestFinished(requestId: String?, url: String?, statusCode: Int, error: String?) {
        onError(error ?: "Error not specified")
    }

    override fun onRequestFinishedWithFlag(
        requestId: String?,
        url: String?,
        statusCode: Int,
        responseBodyEmpty: Boolean,
        error: String?
    ) {
        // Status code and body flag are ignored here.
        onComplete()
    }

    override fun onRequestFailed(requestId: String?, url: String?, requestUrl: Int, error: String?) {
        onError(error ?: "Error not specified")
    }
}
