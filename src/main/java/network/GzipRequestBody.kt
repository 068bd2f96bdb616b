/*
 * Wraps another request body so its bytes are gzip-compressed as they are written, keeping the
 * delegate's content type.
 */
package network

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

internal class GzipRequestBody(private val delegate: RequestBody) : RequestBody() {

    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    override fun contentLength(): Long {
        // The compressed length is not known in advance.
        return -1L
    }

    override fun writeTo(sink: BufferedSink) {
        val gzipSink: BufferedSink = GzipSink(sink).buffer()
        delegate.writeTo(gzipSink)
        // Closing finishes the gzip stream by writing its trailer, and without it the compressed
        // body would be incomplete.
        gzipSink.close()
    }
}
