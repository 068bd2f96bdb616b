package app.cyrinia.exercise

/**
 * Action that does nothing.
 */
class NoOpAction : el.k_2(0), dl.a_2<kotlin.Unit> {

    override fun A(): kotlin.Unit = kotlin.Unit

    companion object {
        /**
         * The class holds no state, so this one object serves every caller.
         */
        @JvmField
        val instance = NoOpAction()
    }
}
