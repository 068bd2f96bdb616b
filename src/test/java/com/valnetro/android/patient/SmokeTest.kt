package com.valnetro.android.patient

import android.content.Intent
import com.valnetro.android.patient.features.webview.WebViewActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun opens() {
        val intent = Intent().putExtra("EXTRA_URL", "about:blank")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertNotNull(activity.window.decorView)
        org.koin.core.context.stopKoin()
    }
}
