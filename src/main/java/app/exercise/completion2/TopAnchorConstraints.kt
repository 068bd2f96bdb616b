/*
 * Fills the space below the anchor down to the parent's bottom, spanning the full width. A smaller
 * element is centred vertically within that gap.
 */
package app.exercise.completion2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TopAnchorConstraints(
    private val anchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.top.linkTo(anchor.bottom)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }
}
