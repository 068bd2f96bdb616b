/*
 * Semantics lambda that sets the receiver's designInfoProvider property to the Measurer passed at
 * construction, each time the block is applied.
 */
package app.dashboard.card

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import kotlin.jvm.internal.Lambda

class SemanticsApplierAlt(
    val state: Measurer,
) : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = state
    }
}
