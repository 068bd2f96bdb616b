/*
 * Constrain block for Compose ConstraintLayout that stretches a composable from the parent's start
 * to ref's start and across the parent's full height.
 */
package app.zaltalia

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class SingleConstraintBlock(
    private val ref: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(
            constrainScope.parent.start
        )
        constrainScope.end.linkTo(
            ref.start
        )
        constrainScope.top.linkTo(
            constrainScope.parent.top
        )
        constrainScope.bottom.linkTo(
            constrainScope.parent.bottom
        )

        // The value is a fraction of the parent, so a 360-wide parent gives a width of 36.
        constrainScope.width = Dimension.percent(0.1f)
    }
}
