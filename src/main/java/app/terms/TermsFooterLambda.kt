/*
 * Same shape as TermsContentLambda: header.d is called before body.n0 on one composer, with both
 * skipped through composer.z when the check holds.
 */
package app.terms

import g2.k0_2
import i0.g_2

class TermsFooterLambda(
    val header: k0_2,
    val body: dl.p_2<g_2, Int, kotlin.Unit>,
    changed: Int
) : kotlin.jvm.internal.Lambda<kotlin.Unit>(2),  dl.p_2<g_2, Int, kotlin.Unit> {
    override fun n0(composer: g_2, changed: Int): kotlin.Unit {
        // Skipping needs the masked flags to equal 2 and composer.r() to return true; any other
        // changed value renders.
        if (((changed and 11) xor 2) == 0 && composer.r()) {
            composer.z()
        } else {
            header.d(composer, 8)
            body.n0(composer, 6)
        }
        return kotlin.Unit
    }
}
