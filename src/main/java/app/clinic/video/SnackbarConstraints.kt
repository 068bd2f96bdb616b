package app.clinic.video

import androidx.constraintlayout.compose.ConstrainScope

/**
 * SnackbarConstraintSet applies this to the element with layout id "snackbar".
 */
val SnackbarConstraints: ConstrainScope.() -> Unit = {

    // Pins the snackbar to the top of the parent.
    top.linkTo(parent.top)
}
