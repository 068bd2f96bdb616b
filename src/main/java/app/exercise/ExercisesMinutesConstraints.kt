/*
 * Pairs the receiver's top, start and end with the matching fields of constrain.c, the first
 * through h0_2.a_2.a and the other two through o0_2.a_2.a; no other reference is involved.
 */
package app.exercise

import g2.h0_2
import g2.o0_2

object ExercisesMinutesConstraints : Function1<g2.e_2, Unit> {
    override fun invoke(constrain: g2.e_2) {
        val top = constrain.e
        val parentTop = constrain.c.e
        h0_2.a_2.a(top, (parentTop as g2.j_2.b_2), 0.0f, 0.0f, 6, null)
        val start = constrain.d
        val parentStart = constrain.c.b
        o0_2.a_2.a(start, (parentStart as g2.j_2.c_2), 0.0f, 0.0f, 6, null)
        val end = constrain.f
        val parentEnd = constrain.c.c
        o0_2.a_2.a(end, (parentEnd as g2.j_2.c_2), 0.0f, 0.0f, 6, null)
    }
}
