/*
 * Constraint block that ties an element's top to sourceState's bottom and its start and end to
 * startRef and endRef.
 */
package messaging

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainLambdaTwo(
    val startRef: ConstraintLayoutBaseScope.VerticalAnchor,
    val endRef: ConstraintLayoutBaseScope.VerticalAnchor,
    val sourceState: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(container: ConstrainScope) {
        container.start.linkTo(startRef)
        container.end.linkTo(endRef)
        container.top.linkTo(sourceState.bottom)
        // With fillToConstraints, the width equals the distance between startRef and endRef, not
        // the content's width.
        container.width = Dimension.fillToConstraints
    }
}
