package imageloader

import intercept.InterceptorChain
import request.ImageRequest
import request.ImageResult

/**
 * Runs the request through this chain by delegating to proceed and returning its result.
 */
suspend fun InterceptorChain.executeChainCoroutine(request: ImageRequest): ImageResult {
    return proceed(request)
}
