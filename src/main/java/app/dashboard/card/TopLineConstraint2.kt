package app.dashboard.card

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraints the top line to be at the top of the layout
 */
internal val TopLineConstraint: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
}
