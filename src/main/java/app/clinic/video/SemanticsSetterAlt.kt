/*
 * Internal twin of SemanticsSetter that hands each receiver and the held k0_2 to n0_2.a.
 */
package app.clinic.video

import g2.k0_2
import g2.n0_2
import r1.x_2

internal class SemanticsSetterAlt(private val semantics: k0_2) : (x_2) -> Unit {
    override fun invoke(receiver: x_2) {
        n0_2.a(receiver, this.semantics)
    }
}
