/*
 * Constraint block that pins an element to the parent's top, with its end edge on startRef and its
 * start edge on endRef.
 */
package messaging

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainLambdaSeven(
    val startRef: ConstraintLayoutBaseScope.VerticalAnchor,
    val endRef: ConstraintLayoutBaseScope.VerticalAnchor
) : Function1<ConstrainScope, Unit> {
    override fun invoke(container: ConstrainScope) {
        container.end.linkTo(startRef)
        container.start.linkTo(endRef)
        container.top.linkTo(container.parent.top)
        // The width fills the space between those two anchors.
        container.width = Dimension.fillToConstraints
    }
}
