/*
 * Constrains the child with layoutId snackbar through SnackbarConstraintBlock.
 */
package app.dashboard.compose

import androidx.constraintlayout.compose.ConstraintSetScope

val SnackbarConstraints: ConstraintSetScope.() -> Unit = {
    val snackbar = createRefFor("snackbar")
    constrain(snackbar, SnackbarConstraintBlock)
}
