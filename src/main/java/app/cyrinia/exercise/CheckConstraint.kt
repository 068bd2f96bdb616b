/*
 * Pins an element to the top and end edges of its parent, keeping its own measured size.
 */
package app.cyrinia.exercise

import androidx.constraintlayout.compose.ConstrainScope

internal object CheckConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainBlock: ConstrainScope) {
        with(constrainBlock) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
        }
    }
}
