/*
 * Fills the space above the anchor, spanning the parent's full width. Top and bottom are both
 * linked, so a smaller element is centred vertically between the parent's top and the anchor's top
 * edge.
 */
package app.exercise.completion2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class AnchorEdgeConstraints(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(anchor.top)
    }
}
