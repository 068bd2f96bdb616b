/*
 * Puts the title under the icon, starting at the parent's start edge, and
 * DashboardCardConstraintSet uses it.
 */
package app.dashboard.card

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraints the title to be below the icon
 */
internal class TitleConstraint2(private val icon: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // Both the icon and the title link to the start edge, so they line up on the start
            // side.
            top.linkTo(icon.bottom)
            start.linkTo(parent.start)
        }
    }
}
