/*
 * Holds a back action and runs it each time this no-argument function is invoked.
 */
package messaging

class OnBackCallback(val onBack: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onBack.invoke()
    }
}
