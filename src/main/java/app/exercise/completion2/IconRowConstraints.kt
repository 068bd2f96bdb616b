/*
 * Fills the vertical gap between the bottom of the first anchor and the top of the second,
 * spanning the parent's width. The element is centred in both directions within those bounds.
 */
package app.exercise.completion2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class IconRowConstraints(
    private val firstAnchor: ConstrainedLayoutReference,
    private val secondAnchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.top.linkTo(firstAnchor.bottom)
        constrainScope.bottom.linkTo(secondAnchor.top)
    }
}
