/*
 * Hands every receiver and the stored cardState to g2.n0_2.a, returning nothing.
 */
package app.dashboard.card

import kotlin.jvm.internal.Lambda

class CardSemanticsWrapperOther(val cardState: g2.k0_2) : Lambda<Unit>(1), (r1.x_2) -> Unit {
	override fun invoke(receiver: r1.x_2) {
		g2.n0_2.a(receiver, cardState)
	}
}
