/*
 * When invoked with a ConstrainScope, pins the child vertically between the two anchors and its
 * end to the barrier's start.
 */
package messaging

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class EndLinkConstraints(
    val topAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    val bottomAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    val barrier: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            top.linkTo(topAnchor)
            bottom.linkTo(bottomAnchor)
            end.linkTo(barrier.start)
            // Unlike preferredWrapContent, plain wrap content is not shrunk by the links, so wide
            // content can overrun them.
            width = Dimension.wrapContent
        }
    }
}
