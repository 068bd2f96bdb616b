/*
 * Lets a frame expose its caller's frame, or null when there is none.
 */
package coroutines

internal interface StackFrame {
   public val callerFrame: StackFrame?
}
