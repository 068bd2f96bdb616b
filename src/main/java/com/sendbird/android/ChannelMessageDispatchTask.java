/*
 * Runnable that hands a received message to each channel handler, but only while the channel's URL
 * is still a key in the static CachedChannel.cachedChannels map.
 */
package com.sendbird.android;

import java.util.Objects;

public class ChannelMessageDispatchTask implements Runnable {
    public final ChannelEventManager manager;
    public final BaseChannel channel;
    public final BaseMessage message;

    public ChannelMessageDispatchTask(final ChannelEventManager eventManager, final BaseChannel baseChannel, final BaseMessage baseMessage) {
        this.manager = eventManager;
        this.channel = baseChannel;
        this.message = baseMessage;
    }

    @Override
    public void run() {
        for (final SendBird.ChannelHandler next : this.manager.getHandlers()) {
            // The cache is checked again for every handler, so if the channel leaves the cache
            // partway through the loop, the remaining handlers get nothing.
            if (CachedChannel.cachedChannels.get(this.channel.url) != null) {
                next.onMessageReceived(this.channel, this.message);
            }
            if (this.message.hasMention()) {
                Objects.requireNonNull(next);
            }
        }
    }
}
