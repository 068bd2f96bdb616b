package app.cyrinia.exercise

/**
 * Action that does nothing.
 */
class NoOpAction : el.k_2(0), dl.a_2<tk.l_2> {

    override fun A(): tk.l_2 = tk.l_2.a

    companion object {
        /**
         * The class holds no state, so this one object serves every caller.
         */
        @JvmField
        val instance = NoOpAction()
    }
}
