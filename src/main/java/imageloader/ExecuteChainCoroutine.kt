/*
 * A suspending extension that hands the request straight to the chain's proceed and returns its
 * result.
 */
package imageloader

import coil.intercept.Interceptor.Chain as InterceptorChain
import coil.request.ImageRequest
import coil.request.ImageResult

suspend fun InterceptorChain.executeChainCoroutine(request: ImageRequest): ImageResult {
    return proceed(request)
}
