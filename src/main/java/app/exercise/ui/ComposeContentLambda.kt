/*
 * Combines a state holder and a content function into one two-argument Compose lambda that runs
 * them in order.
 */
package app.exercise.ui

import androidx.compose.runtime.Composer
import app.ui.ComposeStateHolder
import kotlin.jvm.internal.Lambda

/** Composes [stateHolder] and then [content], unless the composer can skip this group. */
internal class ComposeContentLambda(
        private val stateHolder: ComposeStateHolder,
        private val content: (Composer, Int) -> Unit,
        changed: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the masked flags equal 2 and the composer allows skipping: for example,
        // changed = 2 skips, while 1 or 3 recompose.
        if (changed and 0b1011 == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            stateHolder.compose(composer, 8)
            content(composer, 6)
        }
    }
}
