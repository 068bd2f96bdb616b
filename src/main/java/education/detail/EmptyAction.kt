/*
 * A no-op action, usable where a () -> Unit callback is required.
 */
package education.detail

object EmptyAction : () -> Unit {
    override operator fun invoke() {
    }
}
