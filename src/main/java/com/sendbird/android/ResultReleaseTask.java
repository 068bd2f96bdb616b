/*
 * Runnable that signals success on a latch. It reaches the result callback through the wrapper's
 * listener and that listener's enclosing ack listener, sets the stored error to null and counts
 * the latch down.
 */
package com.sendbird.android;

public class ResultReleaseTask implements Runnable {
    public final ListenerWrapper wrapper;

    public ResultReleaseTask(final ListenerWrapper listenerWrapper, final SendBirdException sendBirdException) {
        this.wrapper = listenerWrapper;
    }

    @Override
    public void run() {
        // The wrapper has to hold that ack listener's channel listener; any other listener type
        // makes the cast throw.
        CachedChannel.ResultCallback callback = ((ChannelRegisterAckListener$2) this.wrapper.listener).this$0.listener;
        if (callback != null) {
            CachedChannel$1 pending = (CachedChannel$1) callback;
            pending.val$error.set(null);
            pending.val$latch.countDown();
        }
    }
}
