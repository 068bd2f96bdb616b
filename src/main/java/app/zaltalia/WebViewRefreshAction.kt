/*
 * Calls connectSources with the WebView, the view model, false, tabIndex and the navigation
 * controller. Only after that call returns does it reset the index callback to -1 and the loading
 * callback to false.
 */
package app.zaltalia

import android.webkit.WebView
import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda

internal class WebViewRefreshAction(
    val webView: WebView,
    val viewModel: ZaltaLiaViewModel,
    val tabIndex: Int,
    val presenter: NavHostController,
    val onIndexChanged: (Int) -> Unit,
    val onLoadingChanged: (Boolean) -> Unit,
) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        connectSources(
            webView,
            viewModel,
            false,
            tabIndex,
            presenter,
        )
        onIndexChanged(-1)
        onLoadingChanged(false)
    }
}
