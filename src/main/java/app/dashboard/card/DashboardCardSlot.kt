/*
 * A composable lambda that calls measurer.d and then the content lambda, unless Compose lets it
 * skip.
 */
package app.dashboard.card

import androidx.compose.runtime.Composer

class DashboardCardSlot(
    val measurer: g2.k0_2,
    val content: (Composer, Int) -> Unit,
    changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the changed bits report nothing changed and the composer allows
        // skipping.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            measurer.d(composer, 8)
            content(composer, 6)
        }
    }
}
