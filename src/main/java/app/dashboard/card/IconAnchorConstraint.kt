/*
 * Places the icon directly under the top line, aligned to the layout's start edge, and
 * TopLineConstraintSet applies it.
 */
package app.dashboard.card

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraints the icon to be below the topline
 */
internal class IconAnchorConstraint(private val topLine: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // topLine must be a ref from the same constraint set.
            top.linkTo(topLine.bottom)
            start.linkTo(parent.start)
        }
    }
}
