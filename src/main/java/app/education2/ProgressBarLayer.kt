/*
 * Either calls composer.z() when (changed and 0xb) is 2 and composer.r() holds, or runs state.d
 * then content.
 */
package app.education2

import g2.k0_2

class ProgressBarLayer(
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
