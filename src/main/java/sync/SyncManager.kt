package sync

import android.content.Context

/**
 * The uploader the background sync hands its records to, once the connector's credentials are
 * known, with the context and user it was made for. Callers name the user accessToken or userId
 * and the uploader client.
 */
object SyncManager {
    @JvmField
    var uploader: DataUploader? = null

    @JvmField
    var context: Context? = null

    @JvmField
    var userId: String? = null

    var accessToken: String?
        get() = userId
        set(value) { userId = value }

    var client: DataUploader?
        get() = uploader
        set(value) { uploader = value }
}
