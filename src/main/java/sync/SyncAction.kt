package sync

import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.network.Http
import fitness.GFitSyncHelper

/**
 * Removes the user's Google Fit data source at the connector server (DELETE v5/sdkDataSource),
 * with the credentials of the shared uploader; nothing to do while there is none.
 */
class SyncAction(private val params: GFitSyncHelper, private val userId: String) : () -> Boolean? {
    override fun invoke(): Boolean? {
        val uploader = SyncManager.uploader ?: return null
        val response = DataSourceConnection(params.context)
            .postDataSource(Http.Method.DELETE, userId, uploader.appId, uploader.appSecret, Source.GFIT_NATIVE)
        Logger.info(SyncAction::class.java.simpleName, "deleteDataSource::${response.success}")
        return response.success
    }
}
