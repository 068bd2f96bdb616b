/*
 * Behaves like SemanticsContentWrapper under internal visibility: semantics.d(composer, 8) runs
 * before content(composer, 6) unless the masked changedValue equals 2 and composer.r() is true.
 */
package app.clinic.video

import g2.k0_2

internal class SemanticsContentWrapperAlt(
    private val semantics: k0_2,
    private val content: (i0.g_2, Int) -> Unit,
    // not read
    flags: Int
) : (i0.g_2, Int) -> Unit {
    override fun invoke(composer: i0.g_2, changedValue: Int) {
        if ((changedValue and 0xb xor 0x2) == 0 && composer.r()) {
            composer.z()
        } else {
            this.semantics.d(composer, 8)
            this.content.invoke(composer, 0x6)
        }
    }
}
