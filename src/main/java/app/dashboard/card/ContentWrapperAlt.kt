/*
 * Composable content lambda used by the scaled constraint layout branch; when not skipped, it asks
 * the Measurer for its design elements first and only then invokes the wrapped card content.
 */
package app.dashboard.card

import androidx.compose.runtime.Composer
import androidx.constraintlayout.compose.Measurer
import kotlin.jvm.internal.Lambda

class ContentWrapperAlt(
    val state: Measurer,
    val content: Function2<Composer, Int, Unit>,
    changedFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (((changed and 11) xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        state.createDesignElements(composer, 8)
        content.invoke(composer, 6)
    }
}
