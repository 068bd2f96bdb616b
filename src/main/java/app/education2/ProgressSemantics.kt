/*
 * Forwards the receiver and the stored k0_2 value to n0_2.a.
 */
package app.education2

import g2.k0_2
import g2.n0_2
import r1.x_2

class ProgressSemantics(private val item: k0_2) : (x_2) -> Unit {

    override fun invoke(receiver: x_2) {
        n0_2.a(receiver, item)
    }
}
