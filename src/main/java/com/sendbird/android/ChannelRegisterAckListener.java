/*
 * Handles the ack for registering a cached channel. On failure it stores the exception in the
 * pending result object and releases its latch on the UI thread. On success it puts the channel
 * into the static cache under its URL and queues a refresh of that channel.
 */
package com.sendbird.android;

public class ChannelRegisterAckListener implements Command.AckHandler {
    public final CachedChannel manager;
    public final CachedChannel.ResultCallback listener;

    public ChannelRegisterAckListener(final CachedChannel cachedChannel, final CachedChannel.ResultCallback resultCallback) {
        this.manager = cachedChannel;
        this.listener = resultCallback;
    }

    @Override
    public void onAck(final Command command, final boolean fromFallbackApi, final SendBirdException sendBirdException) {
        if (sendBirdException != null) {
            if (this.listener != null) {
                SendBird.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CachedChannel.ResultCallback callback = ChannelRegisterAckListener.this.listener;
                        SendBirdException exception = sendBirdException;
                        CachedChannel$1 pending = (CachedChannel$1) callback;
                        pending.val$error.set(exception);
                        // The error is set before countDown, so a thread released from the latch
                        // already sees it.
                        pending.val$latch.countDown();
                    }
                });
            }
            // Returning here keeps a channel whose registration failed out of cachedChannels.
            return;
        }
        // The channel is cached before the refresh task is submitted, so it is already in the
        // cache when that task runs.
        CachedChannel.cachedChannels.put(this.manager.url, this.manager);
        final CachedChannel channel = this.manager;
        CachedChannel.ChannelListener channelListener = new CachedChannel.ChannelListener() {
        };
        final String str = channel.url;
        // The refresh task gets the URL, false and a wrapper holding the empty channel listener
        // created above.
        TaskQueue.submit(new ChannelRefreshTask(str, false, new ListenerWrapper(channel, channelListener)));
    }
}
