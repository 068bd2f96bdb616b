/*
 * Constraint-set block for a Compose ConstraintLayout. It creates a reference with the id
 * "snackbar" and constrains it with ConstraintsBlock.
 */
package app.zaltalia

import androidx.constraintlayout.compose.ConstraintSetScope

object SnackbarConstraintSet : Function1<ConstraintSetScope, Unit> {
    override fun invoke(
        `$this$constraints`: ConstraintSetScope
    ) {
        val snackbar = `$this$constraints`.createRefFor("snackbar")

        `$this$constraints`.constrain(snackbar, ConstraintsBlock)
    }
}
