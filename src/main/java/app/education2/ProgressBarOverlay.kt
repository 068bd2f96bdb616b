/*
 * Same logic as ProgressBarLayer: composer.z() when the masked flags are 2 and composer.r() holds,
 * otherwise state.d followed by content.
 */
package app.education2

import g2.k0_2

class ProgressBarOverlay(
    private val state: k0_2,
    private val content: (i0.g_2, Int) -> Any?,
    changedFlags: Int
) : (i0.g_2, Int) -> Unit {

    override fun invoke(composer: i0.g_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.r()) {
            composer.z()
        } else {
            state.d(composer, 8)
            content(composer, 6)
        }
    }
}
