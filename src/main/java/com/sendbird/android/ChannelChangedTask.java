/*
 * Runnable that passes one received group-channel message to every channel handler the event
 * manager returns, logging the shared callChannelChanged flag after each call. The flag is an
 * AtomicBoolean handed in by whoever builds the task, so its value is read when the task runs, not
 * when it is built.
 */
package com.sendbird.android;

import java.util.concurrent.atomic.AtomicBoolean;

import logging.Logger;

public class ChannelChangedTask implements Runnable {
    public final ChannelEventManager manager;
    public final GroupChannel channel;
    public final BaseMessage message;
    public final java.util.concurrent.atomic.AtomicBoolean callChannelChanged;

    public ChannelChangedTask(final ChannelEventManager eventManager, final GroupChannel groupChannel, final BaseMessage baseMessage, final AtomicBoolean atomicBoolean) {
        this.manager = eventManager;
        this.channel = groupChannel;
        this.message = baseMessage;
        this.callChannelChanged = atomicBoolean;
    }

    @Override
    public void run() {
        for (final SendBird.ChannelHandler next : this.manager.getHandlers()) {
            next.onMessageReceived(this.channel, this.message);
            Logger.logFormat("__ callChannelChanged = %s", this.callChannelChanged.get());
            this.callChannelChanged.get();
            this.message.hasMention();
        }
    }
}
