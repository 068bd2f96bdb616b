/*
 * Calls d on the k0_2 with the current composer and 8, then composes the given content.
 */
package app.dashboard.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import g2.k0_2

@Composable
fun ComposedContentAlt(
    connectivityTracker: k0_2,
    content: @Composable () -> Unit
) {
    connectivityTracker.d(currentComposer, 8)
    content()
}
