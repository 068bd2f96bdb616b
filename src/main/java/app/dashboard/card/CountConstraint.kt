package app.dashboard.card

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraints the count to be below the topline, at the end of the layout
 */
internal class CountConstraint(private val topLine: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    /**
     * Places the count under the top line at the end edge, opposite the start-aligned icon.
     */
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(topLine.bottom)
            end.linkTo(parent.end)
        }
    }
}
