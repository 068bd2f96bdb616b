/*
 * Drives a CountdownViewModel from an Android CountDownTimer that ticks every 200 ms. Above the
 * last 1000 ms it publishes the whole seconds left. Inside that window it raises the quit event.
 * When the timer ends it raises the finished event.
 */
package app.countdown

import android.os.CountDownTimer
import kotlin.math.ceil

class CountdownTicker(
    millisInFuture: Long,
    private val viewModel: CountdownViewModel
) : CountDownTimer(millisInFuture, TICK_INTERVAL) {

    override fun onTick(millisTillFinished: Long) {
        if (millisTillFinished < WARNING_TIMESTAMP) {
            viewModel.quitEvent.value = true
        } else {
            // Rounds up the time left above the final 1000 ms, so 2,300 ms left gives ceil(1.3) =
            // 2 seconds.
            val seconds = ceil(
                (millisTillFinished - WARNING_TIMESTAMP.toDouble()) / 1000
            ).toInt()
            viewModel.secondsRemaining.value = seconds
        }

        // Runs on every tick, whichever branch ran, and stores the milliseconds still left.
        viewModel.tick.elapsedMillis = millisTillFinished
    }

    override fun onFinish() {
        viewModel.finishedEvent.value = true
    }

    companion object {

        private const val WARNING_TIMESTAMP = 1000L
        private const val TICK_INTERVAL = 200L
    }
}
