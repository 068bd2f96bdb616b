/*
 * Adapts a state holder into a one-argument semantics block, so it can be passed wherever a
 * SemanticsPropertyReceiver lambda is expected.
 */
package app.exercise.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.ui.ComposeStateHolder
import app.ui.applyStateHolder
import kotlin.jvm.internal.Lambda

internal class SemanticsApplier(
        private val semanticsConfig: ComposeStateHolder,
) : Lambda<Unit>(1), (SemanticsPropertyReceiver) -> Unit {
    /**
     * Each invocation passes the receiver and the stored holder to applyStateHolder.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        applyStateHolder(semantics, semanticsConfig)
    }
}
