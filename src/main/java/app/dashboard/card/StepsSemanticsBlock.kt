/*
 * Applies the held g2.k0_2 properties to each r1.x_2 receiver through g2.n0_2.a.
 */
package app.dashboard.card

class StepsSemanticsBlock(val semanticsProperties: g2.k0_2) : (r1.x_2) -> Unit {
    override fun invoke(receiver: r1.x_2) {
        g2.n0_2.a(receiver, semanticsProperties)
    }
}
