/*
 * Sits on the parent's bottom edge, centred horizontally. Its top stays unlinked, so its height
 * comes only from its content.
 */
package app.exercise.completion2

import androidx.constraintlayout.compose.ConstrainScope

object TrailingConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }
}
