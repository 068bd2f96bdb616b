/*
 * Returns a semantics block that registers the given ConstraintLayout Measurer as the design-info
 * provider.
 */
package app.clinicinfo.composables

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

fun ApplyDesignInfoSemantics(measurer: Measurer): SemanticsPropertyReceiver.() -> Unit =
    { designInfoProvider(measurer) }
