package app.cyrinia.exercise

import g2.k0_2
import g2.n0_2
import r1.x_2

/**
 * Semantics block that registers [layoutState] on the receiving semantics node.
 */
class ContentDescriptionSemantics(@JvmField val layoutState: k0_2) : kotlin.jvm.internal.Lambda<kotlin.Unit>(1), kotlin.jvm.functions.Function1<x_2, kotlin.Unit> {

    override fun invoke(receiver: x_2): kotlin.Unit {
        // Same body as ContentTagSemantics. layoutState is passed on to n0_2.a unchanged.
        n0_2.a(receiver, layoutState)
        return kotlin.Unit
    }
}
