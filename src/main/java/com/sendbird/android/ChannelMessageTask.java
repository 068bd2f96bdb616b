/*
 * Runnable that first gives a group-channel message to every MessageListener in the manager's
 * requestMap, then walks the manager's channel handlers and checks the shared callChannelChanged
 * flag for each one.
 */
package com.sendbird.android;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelMessageTask implements Runnable {
    public final ChannelEventManager manager;
    public final GroupChannel channel;
    public final BaseMessage message;
    public final java.util.concurrent.atomic.AtomicBoolean callChannelChanged;

    public ChannelMessageTask(final ChannelEventManager eventManager, final GroupChannel groupChannel, final BaseMessage baseMessage, final AtomicBoolean atomicBoolean) {
        this.manager = eventManager;
        this.channel = groupChannel;
        this.message = baseMessage;
        this.callChannelChanged = atomicBoolean;
    }

    @Override
    public void run() {
        // All listeners in requestMap are notified before any channel handler is visited, so a
        // flag change made during listener calls is seen by the handler loop.
        for (MessageListener listener : manager.requestMap.values()) {
            listener.onMessage(this.channel, this.message);
        }
        for (final SendBird.ChannelHandler next : this.manager.getHandlers()) {
            // The flag is read again on each pass, so a change made by another thread during the
            // loop is picked up.
            if (this.callChannelChanged.get()) {
                Objects.requireNonNull(next);
            }
        }
    }
}
