package app.zaltalia

import g2.s_2

object SnackbarConstraintSet : Function1<s_2, Unit> {
    override fun invoke(
        `$this$constraints`: s_2
    ) {
        val snackbar = `$this$constraints`.f("snackbar")

        `$this$constraints`.e(snackbar, ConstraintsBlock)
    }
}
