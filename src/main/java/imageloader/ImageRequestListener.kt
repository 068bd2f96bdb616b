/*
 * Defines a request listener that widens ImageRequest.Listener with callbacks for size resolution,
 * mapping, fetching, decoding, transition and recycling. It redeclares the four inherited
 * callbacks without bodies. NONE implements all sixteen callbacks as empty, so it can be passed
 * wherever a listener is required without any effect. Factory.NONE wraps that listener in a
 * ListenerFactory, and that factory is what the engine builder passes to RealImageLoader.
 */
package imageloader

import android.graphics.Bitmap
import decode.DecodeOptions
import decode.DecodeResult
import decode.Decoder
import fetch.FetchResult
import fetch.Fetcher
import listener.ListenerFactory
import request.ImageRequest
import request.ImageResult
import size.Size

interface ImageRequestListener : ImageRequest.Listener {

    /**
     * Redeclaring these overrides without bodies makes them abstract in this interface, so every
     * implementer must supply all four even if ImageRequest.Listener provides defaults.
     */
    override fun onStart(request: ImageRequest)
    override fun onError(request: ImageRequest, throwable: Throwable)
    override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata)
    override fun onCancel(request: ImageRequest)

    fun onSizeResolved(request: ImageRequest, size: Size)
    fun onMapStart(request: ImageRequest, output: Any)
    fun onMapEnd(request: ImageRequest, input: Any)
    fun onFetchStart(request: ImageRequest, fetcher: Fetcher<*>, options: DecodeOptions)
    fun onFetchEnd(request: ImageRequest, fetcher: Fetcher<*>, options: DecodeOptions, result: FetchResult)
    fun onDecodeStart(request: ImageRequest)
    fun onDecodeStarted(request: ImageRequest, decoder: Decoder, options: DecodeOptions)
    fun onDecodeEnd(request: ImageRequest, decoder: Decoder, options: DecodeOptions, result: DecodeResult)
    fun onDecodeBitmap(request: ImageRequest, bitmap: Bitmap)
    fun onTransitionStart(request: ImageRequest)
    fun onTransitionEnd(request: ImageRequest, bitmap: Bitmap)
    fun onRecycled(request: ImageRequest)

    interface Factory {

        companion object {
            val NONE: Factory = ListenerFactory(ImageRequestListener.NONE, 1)
        }
    }

    companion object {

        /**
         * Every callback returns at once and keeps no state, so this one instance can serve any
         * number of requests.
         */
        val NONE: ImageRequestListener = object : ImageRequestListener {
            override fun onStart(request: ImageRequest) {}
            override fun onCancel(request: ImageRequest) {}
            override fun onError(request: ImageRequest, throwable: Throwable) {}
            override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {}
            override fun onSizeResolved(request: ImageRequest, size: Size) {}
            override fun onMapStart(request: ImageRequest, output: Any) {}
            override fun onMapEnd(request: ImageRequest, input: Any) {}
            override fun onFetchStart(request: ImageRequest, fetcher: Fetcher<*>, options: DecodeOptions) {}
            override fun onFetchEnd(request: ImageRequest, fetcher: Fetcher<*>, options: DecodeOptions, result: FetchResult) {}
            override fun onDecodeStart(request: ImageRequest) {}
            override fun onDecodeStarted(request: ImageRequest, decoder: Decoder, options: DecodeOptions) {}
            override fun onDecodeEnd(request: ImageRequest, decoder: Decoder, options: DecodeOptions, result: DecodeResult) {}
            override fun onDecodeBitmap(request: ImageRequest, bitmap: Bitmap) {}
            override fun onTransitionStart(request: ImageRequest) {}
            override fun onTransitionEnd(request: ImageRequest, bitmap: Bitmap) {}
            override fun onRecycled(request: ImageRequest) {}
        }
    }
}
