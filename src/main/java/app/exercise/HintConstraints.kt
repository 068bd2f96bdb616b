/*
 * Pairs start and end with fields of constrain.c and pairs bottom with readyButtonRef.e, so the
 * result follows whichever reference ExerciseConstraintSet passes in.
 */
package app.exercise

import g2.h0_2
import g2.o0_2

class HintConstraints(private val readyButtonRef: g2.h_2) : Function1<g2.e_2, Unit> {
    override fun invoke(constrain: g2.e_2) {
        val start = constrain.d
        val parentStart = constrain.c.b
        o0_2.a_2.a(start, (parentStart as g2.j_2.c_2), 0.0f, 0.0f, 6, null)
        val end = constrain.f
        val parentEnd = constrain.c.c
        o0_2.a_2.a(end, (parentEnd as g2.j_2.c_2), 0.0f, 0.0f, 6, null)
        val bottom = constrain.g
        val readyButtonTop = readyButtonRef.e
        h0_2.a_2.a(bottom, (readyButtonTop as g2.j_2.b_2), 0.0f, 0.0f, 6, null)
    }
}
