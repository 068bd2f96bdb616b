/*
 * Pairs top with dividerRef.f, bottom with bottomImageRef.e, and start and end with constrain.c
 * fields, then passes an e0_2 built from z_2.b to constrain.a.
 */
package app.exercise

import g2.e0_2
import g2.h0_2
import g2.o0_2
import g2.z_2

class ToolInfoConstraints(
    private val dividerRef: g2.h_2,
    private val bottomImageRef: g2.h_2
) : Function1<g2.e_2, Unit> {
    override fun invoke(constrain: g2.e_2) {
        val top = constrain.e
        // Both references come from ExerciseConstraintSet, which looks them up before any
        // registration.
        val dividerBottom = dividerRef.f
        h0_2.a_2.a(top, (dividerBottom as g2.j_2.b_2), 0.0f, 0.0f, 6, null)
        val start = constrain.d
        val parentStart = constrain.c.b
        o0_2.a_2.a(start, (parentStart as g2.j_2.c_2), 0.0f, 0.0f, 6, null)
        val end = constrain.f
        val parentEnd = constrain.c.c
        o0_2.a_2.a(end, (parentEnd as g2.j_2.c_2), 0.0f, 0.0f, 6, null)
        val bottom = constrain.g
        val bottomImageTop = bottomImageRef.e
        h0_2.a_2.a(bottom, (bottomImageTop as g2.j_2.b_2), 0.0f, 0.0f, 6, null)
        constrain.a(e0_2(z_2.b))
    }
}
