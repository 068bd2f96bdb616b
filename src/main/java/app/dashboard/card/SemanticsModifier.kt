/*
 * Assigns the Measurer given at construction as the designInfoProvider semantics property whenever
 * this one-argument lambda runs on a SemanticsPropertyReceiver.
 */
package app.dashboard.card

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import kotlin.jvm.internal.Lambda

class SemanticsModifier(
    val state: Measurer,
) : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = state
    }
}
