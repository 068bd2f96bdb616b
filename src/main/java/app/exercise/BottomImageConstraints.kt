/*
 * Pairs the receiver's start and end with constrain.c fields through o0_2.a_2.a, and its bottom
 * with constrain.c.f through h0_2.a_2.a; ReadyButtonConstraints makes the same three pairings.
 */
package app.exercise

import g2.h0_2
import g2.o0_2

object BottomImageConstraints : Function1<g2.e_2, Unit> {
    public override fun invoke(constrain: g2.e_2) {
        val start = constrain.d
        // Each cast throws ClassCastException if the field holds any other type.
        val parentStart = constrain.c.b
        o0_2.a_2.a(
            start,
            (parentStart as g2.j_2.c_2),
            0.0f,
            0.0f, 6, null
        )
        val end = constrain.f
        val parentEnd = constrain.c.c
        o0_2.a_2.a(
            end,
            (parentEnd as g2.j_2.c_2),
            0.0f,
            0.0f, 6, null
        )
        val bottom = constrain.g
        val parentBottom = constrain.c.f
        h0_2.a_2.a(
            bottom,
            (parentBottom as g2.j_2.b_2),
            0.0f, 0.0f, 6, null
        )
    }
}
