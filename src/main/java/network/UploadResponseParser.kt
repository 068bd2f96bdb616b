package network

import com.datadog.android.core.internal.net.UploadStatus

/**
 * Handles a batch of raw bytes and reports the resulting [UploadStatus].
 */
internal interface UploadResponseParser {

    /**
     * @param data the raw bytes to handle.
     * @return the [UploadStatus].
     */
    fun parse(data: ByteArray): UploadStatus
}
