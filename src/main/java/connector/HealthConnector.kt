package connector

import android.content.Context

/**
 * A connector to the health-data connector server for one app (appId, appSecret) and one user
 * (userParameter: the patient's id there). Building one marks the connector as initialised.
 */
open class HealthConnector(
    override val context: Context,
    val appId: String,
    val appSecret: String,
    val userParameter: String?,
    val extraParameter: String?,
) : BaseConnector(context) {

    init {
        isInitialized = true
    }

    companion object {
        @JvmStatic
        var isInitialized: Boolean = false
    }
}
