/*
 * Calls header's d() before composing body, in that fixed order.
 */
package app.survey

import androidx.compose.runtime.Composable
import g2.k0_2

@Composable
internal fun BannerWrapper(
    header: k0_2,
    body: @Composable () -> Unit
) {
    with(header) {
        d()
    }
    body()
}
