package com.valnetro.android.patient

import org.robolectric.shadows.ShadowLooper

/** Runs the main looper until [done] holds, giving background requests (the stand-in) time to answer. */
object MainLooper {
    fun until(done: () -> Boolean) {
        repeat(800) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("still waiting after 5 s")
    }
}
