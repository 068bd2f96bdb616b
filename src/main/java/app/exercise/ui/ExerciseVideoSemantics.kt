/*
 * One-argument callback passing its semantics receiver and stored state to n0_2.a.
 */
package app.exercise.ui

import g2.k0_2
import g2.n0_2

import kotlin.jvm.internal.Lambda

class ExerciseVideoSemantics(
    val semanticsState: k0_2
) : Lambda<Unit>(1), (r1.x_2) -> Unit {

    override fun invoke(semantics: r1.x_2) {
        n0_2.a(semantics, semanticsState)
    }
}
