/*
 * Semantics block that applies the held test tag through g2.n0_2.a.
 */
package app.zaltalia

import g2.k0_2

class TestTagSemantics(
    private val testTag: k0_2
) : Function1<r1.x_2, Unit> {
    override fun invoke(`$this$semantics`: r1.x_2) {
        g2.n0_2.a(`$this$semantics`, testTag)
    }
}
