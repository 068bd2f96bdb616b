/*
 * Starts WebViewActivity with a URL in EXTRA_URL under Robolectric, finds its WebView by a
 * depth-first search from the window's decor view, and checks through the Robolectric shadow which
 * URL it loaded and that JavaScript is enabled. Koin is stopped after each test so the next can
 * start its own.
 */
package com.valnetro.android.patient.features.webview

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The web page screen loads the URL it is given in EXTRA_URL, inside the app. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Returns the first WebView in depth-first order, or null if there is none; the test's !!
     * turns that into a failure.
     */
    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun loadsTheGivenUrl() {
        val intent = Intent().putExtra("EXTRA_URL", "https://physio-seefeld.example/privacy")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val web = webView(activity.window.decorView)!!

        assertEquals("https://physio-seefeld.example/privacy", shadowOf(web).lastLoadedUrl)
        assertEquals(true, web.settings.javaScriptEnabled)
    }
}
