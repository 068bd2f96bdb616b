/*
 * Runs semantics.d with argument 8 and then content with 6, unless the skip test holds; flags is
 * ignored.
 */
package app.clinic.video

import g2.k0_2

class SemanticsContentWrapper(
    private val semantics: k0_2,
    private val content: (i0.g_2, Int) -> Unit,
    // not read
    flags: Int
) : (i0.g_2, Int) -> Unit {
    override fun invoke(composer: i0.g_2, changed: Int) {
        // Infix calls group left to right, so this tests whether changed and 0xb equals 2.
        if ((changed and 0xb xor 0x2) == 0 && composer.r()) {
            composer.z()
        } else {
            this.semantics.d(composer, 8)
            content.invoke(composer, 0x6)
        }
    }
}
