/*
 * Calls the style's Render first and then the wrapped content, inside one composable invocation.
 */
package app.survey

import androidx.compose.runtime.Composable
import styles.LayoutStyle

class HeaderWrapper(
    private val style: LayoutStyle,
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        style.Render()
        content()
    }
}
