/*
 * Calls drawElements on the given LayoutInfo first, then emits the content.
 */
package addsteps.ui

import androidx.compose.runtime.Composable
import layout.LayoutInfo

@Composable
fun PaintedContentCopy(
    painter: LayoutInfo,
    content: @Composable () -> Unit,
) {
    painter.drawElements()
    content()
}
