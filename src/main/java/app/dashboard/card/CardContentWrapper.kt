package app.dashboard.card

import kotlin.jvm.internal.Lambda

class CardContentWrapper(
	val cardState: g2.k0_2,
	val content: (i0.g_2, Int) -> Any?,
	changed: Int
) : Lambda<Unit>(2), (i0.g_2, Int) -> Unit {
	/**
	 * The mask 0b1011 keeps bits 0, 1 and 3, and only the exact value 0b0010 allows skipping.
	 */
	override fun invoke(composer: i0.g_2, changedFlags: Int) {
		// Skip when nothing changed and the composer allows skipping
		if ((changedFlags and 0b1011) == 0b0010 && composer.r()) {
			composer.z()
		} else {
			cardState.d(composer, 8)
			content(composer, 6)
		}
	}
}
