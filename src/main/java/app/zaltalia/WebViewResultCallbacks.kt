/*
 * Resets state through its two callbacks: onTabSelected receives -1, then onLoadingChanged
 * receives false.
 */
package app.zaltalia

import kotlin.jvm.internal.Lambda

internal class WebViewResultCallbacks(
    val onTabSelected: (Int) -> Unit,
    val onLoadingChanged: (Boolean) -> Unit,
) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onTabSelected(-1)
        onLoadingChanged(false)
    }
}
