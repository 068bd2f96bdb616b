/*
 * A reusable semantics lambda that hands each receiver, together with the fixed style, to
 * StyleSemantics.describe.
 */
package app.survey

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import styles.LayoutStyle
import styles.StyleSemantics

class SemanticsBlock(private val style: LayoutStyle) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(p1: SemanticsPropertyReceiver) {
        StyleSemantics.describe(p1, style)
    }
}
