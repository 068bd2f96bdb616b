/*
 * Pins the top line's top edge to the parent's top.
 */
package app.dashboard.card

import androidx.constraintlayout.compose.ConstrainScope

internal val TopLineCopyConstraint: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
}
