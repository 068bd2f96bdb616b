package app.survey

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import g2.k0_2
import g2.n0_2

/**
 * Semantics-block callback that passes its receiver and the stored k0_2 value to n0_2.a.
 */
internal class BannerSemantics(private val semanticsConfig: k0_2) :
    (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        n0_2.a(semantics, semanticsConfig)
    }

}
