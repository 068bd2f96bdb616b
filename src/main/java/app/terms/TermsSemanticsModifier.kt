/*
 * Stores a k0_2 value and, on each invoke, hands it together with the received x_2 to n0_2.a,
 * returning Unit.
 */
package app.terms

import g2.k0_2
import g2.n0_2
import r1.x_2

class TermsSemanticsModifier(val semanticsTag: k0_2) : kotlin.jvm.internal.Lambda<kotlin.Unit>(1),
    kotlin.jvm.functions.Function1<x_2, kotlin.Unit> {
    override fun invoke(semantics: x_2): kotlin.Unit {
        n0_2.a(semantics, semanticsTag)
        return kotlin.Unit
    }
}
