/*
 * Same as TagSemanticsLambda: on each invoke, hands the semantics receiver and the stored k0_2 to
 * n0_2.a.
 */
package app.dashboard.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import g2.k0_2
import g2.n0_2

class TagSemanticsLambdaCopy  constructor( // arity = 1
    private val semanticsTag: k0_2
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(
        semantics: SemanticsPropertyReceiver
    ) {
        n0_2.a(semantics, semanticsTag)
    }
}
