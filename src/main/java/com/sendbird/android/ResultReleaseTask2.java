/*
 * Same release as the other result task, without the exception argument. When a result callback
 * exists, its error is set to null before the latch counts down, so a waiter resumes with no
 * error.
 */
package com.sendbird.android;

public class ResultReleaseTask2 implements Runnable {
    public final ListenerWrapper wrapper;

    public ResultReleaseTask2(final ListenerWrapper listenerWrapper) {
        this.wrapper = listenerWrapper;
    }

    @Override
    public void run() {
        CachedChannel.ResultCallback callback = ((ChannelRegisterAckListener$2) this.wrapper.listener).this$0.listener;
        if (callback != null) {
            CachedChannel$1 pending = (CachedChannel$1) callback;
            pending.val$error.set(null);
            pending.val$latch.countDown();
        }
    }
}
