/*
 * Skips to composer.z() when masked flags leave only bit 1 (2 or 6) and composer.r() holds;
 * otherwise it calls testTag.d and then content.
 */
package app.exercise.completion2

import g2.k0_2

class SemanticsWrapperContent(
    private val testTag: k0_2,
    private val content: (i0.g_2, Int) -> Unit,
    changedFlags: Int,
) : Function2<i0.g_2, Int, Unit> {
    override fun invoke(composer: i0.g_2, flags: Int) {
        val changed = flags and 0xB
        if ((changed xor 2) == 0 && composer.r()) {
            composer.z()
        } else {
            testTag.d(composer, 8)
            content.invoke(composer, 6)
        }
    }
}
