/*
 * Constraint block that pins an element to the parent's top and stretches it from startRef to
 * endRef.
 */
package messaging

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainLambdaFour(
    val startRef: ConstraintLayoutBaseScope.VerticalAnchor,
    val endRef: ConstraintLayoutBaseScope.VerticalAnchor
) : Function1<ConstrainScope, Unit> {
    override fun invoke(container: ConstrainScope) {
        container.start.linkTo(startRef)
        container.end.linkTo(endRef)
        container.top.linkTo(container.parent.top)
        // With fillToConstraints, the width is exactly the distance between the two linked
        // anchors.
        container.width = Dimension.fillToConstraints
    }
}
