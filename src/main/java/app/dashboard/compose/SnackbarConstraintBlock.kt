package app.dashboard.compose

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins the snackbar to the bottom of its parent.
 */
val SnackbarConstraintBlock: ConstrainScope.() -> Unit = {
    bottom.linkTo(parent.bottom)
}
