/*
 * Constraint block that stacks an element under sourceState and stretches it from startRef to
 * endRef.
 */
package messaging

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainLambdaThree(
    val startRef: ConstraintLayoutBaseScope.VerticalAnchor,
    val endRef: ConstraintLayoutBaseScope.VerticalAnchor,
    val sourceState: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(container: ConstrainScope) {
        container.start.linkTo(startRef)
        container.end.linkTo(endRef)
        // Linking top to the reference's bottom keeps the element after it vertically, whatever
        // that reference's height.
        container.top.linkTo(sourceState.bottom)
        container.width = Dimension.fillToConstraints
    }
}
