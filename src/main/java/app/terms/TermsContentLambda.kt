/*
 * Two-argument function that runs header.d, then body.n0, on the given composer unless its skip
 * check instead calls composer.z.
 */
package app.terms

import g2.k0_2
import i0.g_2

class TermsContentLambda(
    val header: k0_2,
    val body: dl.p_2<g_2, Int, kotlin.Unit>,
    changed: Int
) : kotlin.jvm.internal.Lambda<kotlin.Unit>(2),  dl.p_2<g_2, Int, kotlin.Unit> {
    override fun n0(composer: g_2, changed: Int): kotlin.Unit {
        // Example: changed = 3 gives (3 and 11) xor 2 = 1, so it always renders; changed = 2 gives
        // 0, leaving composer.r() to decide.
        if (((changed and 11) xor 2) == 0 && composer.r()) {
            composer.z()
        } else {
            header.d(composer, 8)
            body.n0(composer, 6)
        }
        return kotlin.Unit
    }
}
