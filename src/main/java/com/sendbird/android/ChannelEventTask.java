/*
 * Runnable that passes one message for a cached channel to each MessageListener held in the event
 * manager's requestMap, in the map's iteration order.
 */
package com.sendbird.android;

public class ChannelEventTask implements Runnable {
    public final ChannelEventManager manager;
    public final CachedChannel channel;
    public final BaseMessage message;

    public ChannelEventTask(final ChannelEventManager eventManager, final CachedChannel cachedChannel, final BaseMessage baseMessage) {
        this.manager = eventManager;
        this.channel = cachedChannel;
        this.message = baseMessage;
    }

    @Override
    public void run() {
        for (MessageListener listener : manager.requestMap.values()) {
            // Every listener receives the same channel and message instances.
            listener.onMessage(this.channel, this.message);
        }
    }
}
