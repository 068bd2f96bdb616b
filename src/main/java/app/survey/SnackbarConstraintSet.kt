/*
 * Creates the "snackbar" reference in a constraint set and constrains it with SnackbarConstraints.
 */
package app.survey

import androidx.constraintlayout.compose.ConstraintSetScope

object SnackbarConstraintSet : Function1<ConstraintSetScope, Unit> {
    override fun invoke(constraintScope: ConstraintSetScope) {
        constraintScope.constrain(constraintScope.createRefFor("snackbar"), SnackbarConstraints)
    }
}
