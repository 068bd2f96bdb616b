/*
 * A zero-argument function that returns Unit and does nothing, with one shared instance.
 */
package app.cyrinia.exercise

/**
 * Action that does nothing.
 */
class NoOpAction : kotlin.jvm.internal.Lambda<kotlin.Unit>(0), kotlin.jvm.functions.Function0<kotlin.Unit> {

    override fun invoke(): kotlin.Unit = kotlin.Unit

    companion object {
        @JvmField
        val instance = NoOpAction()
    }
}
