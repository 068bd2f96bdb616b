/*
 * Builds a constraint set that places only the child whose layout id is "snackbar".
 */
package app.terms

import androidx.constraintlayout.compose.ConstraintSetScope

internal val SnackbarConstraintSet: ConstraintSetScope.() -> Unit = {
    val snackbarRef = createRefFor("snackbar")
    constrain(snackbarRef, SnackbarConstraints)
}
