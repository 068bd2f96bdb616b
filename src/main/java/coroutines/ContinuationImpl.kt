/*
 * A continuation base that carries a coroutine context, by default taken from the completion. It
 * hands its intercepted continuation back to the context's interceptor when released.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

internal abstract class ContinuationImpl(completion: Continuation<Any?>?, private val _context: CoroutineContext?): BaseContinuationImpl(completion) {
   
   constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

	override val context: CoroutineContext
		get() = _context!!
	
	@Transient
	private var intercepted: Continuation<Any?>? = null

	protected override fun releaseIntercepted() {
		val intercepted = intercepted
		// Only a wrapper other than this itself is released; afterwards the field holds
		// CompletedContinuation.
		if (intercepted != null && intercepted !== this) {
			(context[ContinuationInterceptor])!!.releaseInterceptedContinuation(intercepted)
		}
		
		this.intercepted = CompletedContinuation
	}
}
