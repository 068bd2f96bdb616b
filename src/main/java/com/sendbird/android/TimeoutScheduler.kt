/*
 * Runs a callback on a TimerExecutor at a fixed rate in milliseconds, beginning after
 * initialDelay. start arms the schedule once and sets the running flag. When repeating is false,
 * the first tick calls cancelAll, which clears running and cancels the executor's jobs.
 */
package com.sendbird.android

import executor.TimerExecutor
import logging.Logger
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal class TimeoutScheduler(
    private val initialDelay: Long,
    private var period: Long,
    repeating: Boolean,
    private var callback: Callback?,
    applicationContext: Any?
) {
    fun interface Callback {
        fun onTimeout(context: Any?)
    }

    private val running = AtomicBoolean(false)
    private val repeating = AtomicBoolean(repeating)
    private val scheduler = TimerExecutor()

    val isRunning: Boolean
        get() = running.get()

    @Synchronized
    fun start() {
        // start refuses to arm a schedule with no callback to call.
        if (callback == null) {
            throw NullPointerException("callback must Non null")
        }
        // A second start while armed returns early, so one scheduler does not hold two fixed-rate
        // jobs.
        if (running.get()) {
            return
        }

        scheduler.scheduleAtFixedRate({
            callback?.onTimeout(null)
            if (!repeating.get()) {
                cancelAll()
            }
        }, initialDelay, period, TimeUnit.MILLISECONDS)
        running.compareAndSet(false, true)
    }

    fun cancelAll(mayInterruptIfRunning: Boolean = false) {
        // The flag is cleared before cancelling, so isRunning reports false from here on and a
        // later start can arm a new schedule.
        running.set(false)
        Logger.debugFormat("__ TimeoutScheduler::cancelAll(%s)", mayInterruptIfRunning)
        scheduler.cancelAll(mayInterruptIfRunning)
    }
}
