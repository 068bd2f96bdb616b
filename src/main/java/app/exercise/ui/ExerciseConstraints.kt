/*
 * Pins an element's top, start and end to its parent's and leaves its bottom free; ExerciseScreen
 * applies it to the "player" reference.
 */
package app.exercise.ui

import androidx.constraintlayout.compose.ConstrainScope

object ExerciseConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
    }
}
