/*
 * Hands back one pre-built WebView as a view factory, sizing it to match its parent and giving it
 * a plain WebViewClient.
 */
package app.zaltalia

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

internal class WebViewFactory(private val webView: WebView) : (Context) -> WebView {
    override fun invoke(context: Context): WebView {
        webView.layoutParams = ViewGroup.LayoutParams(-1, -1)
        webView.webViewClient = WebViewClient()
        return webView
    }
}
