/*
 * Singleton zero-argument function that does nothing, usable wherever a () -> Unit is required.
 */
package app.dashboard.card

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
