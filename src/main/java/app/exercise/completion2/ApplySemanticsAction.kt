/*
 * Adapts a stored k0_2 into a callback that hands each x_2 to n0_2.a.
 */
package app.exercise.completion2

import g2.k0_2
import g2.n0_2
import r1.x_2

class ApplySemanticsAction(private val testTag: k0_2) : Function1<x_2, Unit> {
    override fun invoke(semantics: x_2) {
        n0_2.a(semantics, testTag)
    }
}
