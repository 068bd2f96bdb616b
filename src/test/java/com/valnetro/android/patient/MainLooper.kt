package com.valnetro.android.patient

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [done] holds, giving background requests (the stand-in) time to answer;
 * the main clock moves on meanwhile, so Compose animations finish.
 */
object MainLooper {
    fun until(done: () -> Boolean) {
        repeat(800) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("still waiting after 20 s")
    }
}
