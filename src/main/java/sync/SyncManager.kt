package sync

/**
 * The uploader the background sync hands its records to, once the connector's credentials are
 * known.
 */
object SyncManager {
    @JvmField
    var uploader: DataUploader? = null
}
