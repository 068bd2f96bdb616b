/*
 * Calls ZaltaLiaScreen with the captured values and ignores its own changed argument, passing
 * changedFlags with bit 1 set instead; for example, 6 becomes 7.
 */
package app.zaltalia

import android.webkit.WebView
import kotlin.jvm.internal.Lambda

internal class WebViewContentLambda(
    val viewModel: ZaltaLiaViewModel,
    val webView: WebView,
    val presenter: v3.v_2,
    val changedFlags: Int,
) :
    Lambda<Unit>(2), Function2<i0.g_2, Int, Unit> {
    override fun invoke(composer: i0.g_2, changed: Int) {
        ZaltaLiaScreen(
            viewModel,
            webView,
            presenter,
            composer,
            changedFlags or 1,
        )
    }
}
