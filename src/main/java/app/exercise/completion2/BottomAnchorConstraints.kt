/*
 * Places the element at the parent's end edge, resting on top of the anchor. Start and top are
 * left unlinked, so it takes only its own size.
 */
package app.exercise.completion2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BottomAnchorConstraints(
    private val anchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.bottom.linkTo(anchor.top)
    }
}
