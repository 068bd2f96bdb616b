/*
 * Pins the constrained element's bottom edge to the bottom edge of its parent.
 */
package app.terms

import androidx.constraintlayout.compose.ConstrainScope

internal val SnackbarConstraints: ConstrainScope.() -> Unit = {
    bottom.linkTo(parent.bottom)
}
