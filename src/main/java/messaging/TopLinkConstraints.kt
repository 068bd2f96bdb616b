/*
 * Invoked with a ConstrainScope, it places the child between the top and bottom anchors with its
 * end at the barrier's start.
 */
package messaging

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class TopLinkConstraints(
    val topAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    val bottomAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    val barrier: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            top.linkTo(topAnchor)
            bottom.linkTo(bottomAnchor)
            end.linkTo(barrier.start)
            // Wrap content that the links do not shrink, so wide content may extend past them.
            this.width = Dimension.wrapContent
        }
    }
}
