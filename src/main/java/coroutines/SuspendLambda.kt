/*
 * A suspend lambda over ContinuationImpl that carries its arity; toString renders it as a lambda
 * only while it has no completion.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

internal abstract class SuspendLambda(public override val arity: Int, completion: Continuation<Any?>?): ContinuationImpl(completion), FunctionBase<Any?> {

	public override fun toString(): String = run { if (completion == null) Reflection.renderLambdaToString(this) else super.toString() }
}
