package app.cyrinia.exercise

import g2.k0_2
import i0.g_2

/**
 * Composes the part of [layoutState] first, then [content].
 * The `changed` constructor argument is not used.
 */
class WrappedContent(
    @JvmField val layoutState: k0_2,
    @JvmField val content: dl.p_2<g_2, Int, kotlin.Unit>,
    @Suppress("UNUSED_PARAMETER") changed: Int
) : kotlin.jvm.internal.Lambda<kotlin.Unit>(2), dl.p_2<g_2, Int, kotlin.Unit> {

    override fun n0(composer: g_2, changed: Int): kotlin.Unit {
        if ((changed and 0xb) == 2 && composer.r()) {
            composer.z()
        } else {
            // The part of layoutState is composed before content. content always gets 6 as its
            // changed value, whatever the caller passed.
            layoutState.d(composer, 8)
            content.n0(composer, 6)
        }
        return kotlin.Unit
    }
}
