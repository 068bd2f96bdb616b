/*
 * Semantics block that hands the stored LayoutInfo to the receiver through provideLayoutInfo each
 * time it is invoked.
 */
package addsteps.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import layout.LayoutInfo
import layout.provideLayoutInfo

class ApplySemantics(
    private val semanticsProperty: LayoutInfo,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.provideLayoutInfo(semanticsProperty)
    }
}
