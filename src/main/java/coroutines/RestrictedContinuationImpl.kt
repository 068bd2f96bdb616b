/*
 * A continuation base for restricted suspension. Construction fails with IllegalArgumentException
 * unless the completion is null or uses EmptyCoroutineContext, and the context is always
 * EmptyCoroutineContext.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal abstract class RestrictedContinuationImpl(completion: Continuation<Any?>?): BaseContinuationImpl(completion) {
   
   init {
      require(completion === null || completion.context === EmptyCoroutineContext) {
         
         "Coroutines with restricted suspension must have EmptyCoroutineContext"
      }
   }
  
  override val context: CoroutineContext
    get() = EmptyCoroutineContext
}
