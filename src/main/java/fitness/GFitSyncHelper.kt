package fitness

import android.content.Context
import results.TypesResult

/**
 * The user's Google Fit configuration at the connector server, for an SDK version. The tree has
 * neither the configuration call nor its path, so there is no configuration: both reads give null
 * and callers fall back to the types they were given.
 */
class GFitSyncHelper(val context: Context, val version: String) {
    fun fetchToken(userId: String): TypesResult? = getUserConfig(userId)

    fun getUserConfig(userId: String): TypesResult? = null
}
