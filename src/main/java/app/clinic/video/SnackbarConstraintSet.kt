package app.clinic.video

import androidx.constraintlayout.compose.ConstraintSetScope

/**
 * "snackbar" must match the layoutId set on SnackbarHost in MyRentaNiaContent.
 */
val SnackbarConstraintSet: ConstraintSetScope.() -> Unit = {
    val parent = createRefFor("snackbar")
    constrain(parent, SnackbarConstraints)
}
