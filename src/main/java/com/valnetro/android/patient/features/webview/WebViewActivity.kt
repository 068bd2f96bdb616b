/*
 * Shows a full-screen WebView inside Compose that loads the URL passed in the launching intent's
 * EXTRA_URL extra, with JavaScript turned on.
 */
package com.valnetro.android.patient.features.webview

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.setContent
import androidx.compose.ui.viewinterop.AndroidView
import base.ActivityContext

class WebViewActivity : ActivityContext() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An empty string is used when the extra is absent.
        val url: String = intent.extras?.getString("EXTRA_URL") ?: ""
        setContent {
            AndroidView(
                factory = {
                    WebView(this@WebViewActivity).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // A plain WebViewClient keeps link navigation inside this WebView instead
                        // of handing it to another app.
                        webViewClient = WebViewClient()
                        settings.javaScriptEnabled = true
                        // The factory runs once when the view is created, so the URL is loaded
                        // only at that point.
                        loadUrl(url)
                    }
                }
            )
        }
    }
}
